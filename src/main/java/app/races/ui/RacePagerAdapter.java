/*
 * Supplies the pages of a ViewPager2, choosing by type both the page count and the fragment class:
 * type 0 gives one RaceDatesFragment per race entry, type 1 one TyresFragment per tyres string,
 * and any other type one CountryPageFragment per country. getItemCount and createFragment switch
 * on the same type, so count and page kind stay paired.
 */
package app.races.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.model.Country;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;
import nl.galvafen.alraria.common.R;
import strategy.CountryPageFragment;
import tyres.TyresFragment;

public final class RacePagerAdapter extends FragmentStateAdapter {

    /**
     * Fixed at construction; both getItemCount and createFragment switch on it.
     */
    public final int type;

    public RacePagerAdapter(FragmentManager manager, Lifecycle lifecycle, int i) {
        super(manager, lifecycle);
        this.type = i;
    }

    /**
     * Takes the activity's own fragment manager and lifecycle, so the pages are tied to that
     * activity.
     */
    public RacePagerAdapter(int i, AppCompatActivity hostActivity) {
        super(hostActivity.getSupportFragmentManager(), hostActivity.getLifecycle());
        this.type = i;
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                RaceApp.lifecycleHelper.getClass();
                // The count is read from AppGlobals on each call rather than cached.
                return AppGlobals.getRaces().entries().length;
            case 1:
                RaceApp.lifecycleHelper.getClass();
                // Type 1 has one page per entry of the tyres string array.
                return AppGlobals.getAppResources().getStringArray(R.array.tyres).length;
            default:
                RaceApp.lifecycleHelper.getClass();
                return ((Country[]) AppGlobals.getCountries().items).length;
        }
    }

    @Override
    public final Fragment createFragment(int i) {
        switch (this.type) {
            case 0:
                Fragment raceDatesFragment = new RaceDatesFragment();
                // Every page receives its position under "index"; RaceDatesFragment reads this key
                // in onCreateView, and the other fragments get the same key.
                Bundle bundle = new Bundle(1);
                bundle.putInt("index", i);
                raceDatesFragment.setArguments(bundle);
                return raceDatesFragment;
            case 1:
                Fragment tyresFragment = new TyresFragment();
                Bundle bundle2 = new Bundle(1);
                bundle2.putInt("index", i);
                tyresFragment.setArguments(bundle2);
                return tyresFragment;
            // Every type other than 0 or 1 creates CountryPageFragment pages, counted by the number
            // of countries.
            default:
                Fragment countryPageFragment = new CountryPageFragment();
                Bundle bundle3 = new Bundle(1);
                bundle3.putInt("index", i);
                countryPageFragment.setArguments(bundle3);
                return countryPageFragment;
        }
    }
}
