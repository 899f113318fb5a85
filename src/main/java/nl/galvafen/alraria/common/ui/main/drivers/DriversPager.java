/*
 * Pager activity that titles its action bar with the drivers string once the base setup has run.
 * It supplies a TabPagerAdapter as the page adapter.
 */
package nl.galvafen.alraria.common.ui.main.drivers;

import kotlin.jvm.internal.Intrinsics;

import ui.tabs.TabPagerAdapter;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import nl.galvafen.alraria.common.R;

import base.BasePagerActivity;

public final class DriversPager extends BasePagerActivity {
    public static final int PAGE_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // With no action bar in the theme, getSupportActionBar gives null and the title step is
        // skipped.
        if( actionBar != null ) {
            String title = actionBar.getThemedContext().getString(R.string.drivers);
            actionBar.setTitle(title);
        }
    }

    @Override
    public RecyclerView.Adapter createPageAdapter(BasePagerActivity pagerFragment) {
        // Throws a Kotlin null-check exception, whose message names generalPager, when
        // pagerFragment is null.
        Intrinsics.checkNotNullParameter(pagerFragment, "generalPager");
        // Shares listMode with the tab adapter; the last argument 1 picks the drivers variant.
        return new TabPagerAdapter(listMode, this, 1);
    }

}
