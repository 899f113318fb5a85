package nl.galvafen.alraria.common.ui.main.tyres;

import app.races.ui.RacePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import e0.A_2;

import f.J_2;

import l.h1_2;

import nl.galvafen.alraria.common.R;

import base.GeneralPagerFragment;

public final class TyresPager extends GeneralPagerFragment {
    public static final int PAGE_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        J_2 actionBar = l();
        if( actionBar != null ) {
            String title = actionBar.g.getString(R.string.tyres);
            // Wrapper keeps the title even when the toolbar is not showing it.
            h1_2 toolbarWrapper = (h1_2) actionBar.k;
            toolbarWrapper.g = true;
            toolbarWrapper.h = title;
            // Only when the toolbar is set to show its title
            if( (toolbarWrapper.b & 8) != 0 ) {
                Toolbar toolbar = toolbarWrapper.a;
                toolbar.setTitle(title);
                if( toolbarWrapper.g ) {
                    ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                }
            }
        }
    }

    @Override
    public A_2 createPageAdapter(GeneralPagerFragment pagerFragment) {
        Intrinsics.checkNotNullParameter(pagerFragment, "generalPager");
        // Adapter variant 1 selects tyre pages.
        return new RacePagerAdapter(1, this);
    }

}
