package nl.galvafen.alraria.common.ui.main.races;

import app.races.ui.PagerCallbacks;
import app.races.ui.RacePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.alraria.AppGlobals;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import e0.A_2;

import f.J_2;

import databinding.PagerBinding;

import l.h1_2;

import nl.galvafen.alraria.common.R;

import base.GeneralPagerFragment;

public final class RacesPager extends GeneralPagerFragment {
    /**
     * Static and shared; -1 until set, which would make the title read "Race 0".
     */
    public static int currentRaceIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        J_2 actionBar = l();
        if( actionBar != null ) {
            // Unlike RacePage this shows the index plus one, not the race's round number.
            String title = AppGlobals.getAppResources().getString(R.string.race) + " " + (currentRaceIndex+1);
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
        PagerBinding pagerBinding = getBinding();
        // Registered after super.onCreate, which must have created the binding.
        PagerCallbacks pageChangeCallback = new PagerCallbacks(0, this);
        ((ViewPager2)pagerBinding.viewPager).a(pageChangeCallback);
    }

    @Override
    public A_2 createPageAdapter(GeneralPagerFragment pagerFragment) {
        Intrinsics.checkNotNullParameter(pagerFragment, "generalPager");
        // Adapter variant 0 selects race pages.
        return new RacePagerAdapter(0, this);
    }
}
