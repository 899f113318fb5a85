/*
 * Pager activity that titles its action bar with the tyres string once the base setup has run. It
 * hands the base class a RacePagerAdapter built with 1 and this activity.
 */
package nl.galvafen.alraria.common.ui.main.tyres;

import app.races.ui.RacePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import nl.galvafen.alraria.common.R;

import base.BasePagerActivity;

public final class TyresPager extends BasePagerActivity {
    public static final int PAGE_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Skipped when the theme gives no action bar and getSupportActionBar returns null.
        if( actionBar != null ) {
            String title = actionBar.getThemedContext().getString(R.string.tyres);
            actionBar.setTitle(title);
        }
    }

    @Override
    public RecyclerView.Adapter createPageAdapter(BasePagerActivity pagerFragment) {
        // Throws a Kotlin null-check exception, naming generalPager, when pagerFragment is null.
        Intrinsics.checkNotNullParameter(pagerFragment, "generalPager");
        return new RacePagerAdapter(1, this);
    }

}
