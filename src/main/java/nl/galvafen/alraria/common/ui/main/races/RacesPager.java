/*
 * Pager activity over races that titles its action bar with the race string and currentRaceIndex
 * once the base setup has run. It then registers a PagerCallbacks page-change listener on the
 * binding's ViewPager2 and supplies a RacePagerAdapter built with 0.
 */
package nl.galvafen.alraria.common.ui.main.races;

import app.races.ui.PagerCallbacks;
import app.races.ui.RacePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.alraria.AppGlobals;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import databinding.PagerBinding;

import nl.galvafen.alraria.common.R;

import base.BasePagerActivity;

public final class RacesPager extends BasePagerActivity {
    /**
     * Static and shared, and read once in onCreate for the title; it starts at -1.
     */
    public static int currentRaceIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if( actionBar != null ) {
            // The index is zero-based, so index 2 gives a title ending in 3.
            String title = AppGlobals.getAppResources().getString(R.string.race) + " " + (currentRaceIndex+1);
            actionBar.setTitle(title);
        }
        PagerBinding pagerBinding = getBinding();
        PagerCallbacks pageChangeCallback = new PagerCallbacks(0, this);
        ((ViewPager2)pagerBinding.viewPager).registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public RecyclerView.Adapter<?> createPageAdapter(BasePagerActivity pagerFragment) {
        Intrinsics.checkNotNullParameter(pagerFragment, "generalPager");
        return new RacePagerAdapter(0, this);
    }
}
