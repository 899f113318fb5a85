/*
 * Pager activity that titles its action bar with the teams string once the base setup has run. It
 * supplies a TabPagerAdapter as the page adapter.
 */
package nl.galvafen.alraria.common.ui.main.teams;

import kotlin.jvm.internal.Intrinsics;

import ui.tabs.TabPagerAdapter;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import nl.galvafen.alraria.common.R;

import base.BasePagerActivity;

public final class TeamsPager extends BasePagerActivity {
    public static final int PAGE_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Skipped when the theme gives no action bar and getSupportActionBar returns null.
        if( actionBar != null ) {
            String title = actionBar.getThemedContext().getString(R.string.teams);
            actionBar.setTitle(title);
        }
    }

    @Override
    public RecyclerView.Adapter createPageAdapter(BasePagerActivity pagerFragment) {
        Intrinsics.checkNotNullParameter(pagerFragment, "generalPager");
        // Same adapter type as the drivers pager, built with the inherited listMode and this
        // activity but with 0 as the last argument.
        return new TabPagerAdapter(listMode, this, 0);
    }
}
