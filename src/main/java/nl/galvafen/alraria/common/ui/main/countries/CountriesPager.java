/*
 * Pager activity that titles its action bar with the countries string after the base setup runs.
 * It hands the base class a RacePagerAdapter built with 2 and this activity.
 */
package nl.galvafen.alraria.common.ui.main.countries;

import app.races.ui.RacePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import nl.galvafen.alraria.common.R;

import base.BasePagerActivity;

public final class CountriesPager extends BasePagerActivity {
    public static final int PAGE_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, so the title is
        // set only when one exists.
        if( actionBar != null ) {
            String title = actionBar.getThemedContext().getString(R.string.countries);
            actionBar.setTitle(title);
        }
    }

    @Override
    public RecyclerView.Adapter createPageAdapter(BasePagerActivity pagerFragment) {
        Intrinsics.checkNotNullParameter(pagerFragment, "generalPager");
        return new RacePagerAdapter(2, this);
    }

}
