package nl.galvafen.alraria.common.ui.main.teams;

import kotlin.jvm.internal.Intrinsics;

import ui.tabs.TabPagerAdapter;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import e0.A_2;

import f.J_2;

import l.h1_2;

import nl.galvafen.alraria.common.R;

import base.GeneralPagerFragment;

public final class TeamsPager extends GeneralPagerFragment {
    public static final int PAGE_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        J_2 actionBar = l();
        if( actionBar != null ) {
            String title = actionBar.g.getString(R.string.teams);
            h1_2 toolbarWrapper = (h1_2) actionBar.k;
            // Stored on the wrapper so it is available whether or not the toolbar shows a title
            // now.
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
        // The last argument 0 picks the teams variant of the shared tab adapter.
        return new TabPagerAdapter(pageData, this, 0);
    }
}
