package app.races.ui;

import android.os.Bundle;

import androidx.fragment.app.J_2;
import androidx.fragment.app.s_2;
import androidx.lifecycle.u_2;
import androidx.viewpager2.adapter.c_2;

import host.HostActivity;
import app.model.Country;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;
import runtime.Intrinsics;
import strategy.StrategyFragment;
import tyres.TyresFragment;

/**
 * Type selects both the page count and the fragment class created for each position.
 */
public final class RacePagerAdapter extends c_2 {

    public final int type;

    public RacePagerAdapter(J_2 manager, u_2 lifecycle, int i) {
        super(manager, lifecycle);
        this.type = i;
    }

    public RacePagerAdapter(int i, HostActivity hostActivity) {
        super(hostActivity.fragmentManager(), hostActivity.lifecycle);
        this.type = i;
    }

    @Override
    public final int a() {
        switch (this.type) {
            case 0:
                RaceApp.lifecycleHelper.getClass();
                return AppGlobals.getRaces().entries().length;
            case 1:
                RaceApp.lifecycleHelper.getClass();
                // Type 1 always throws when asked for its count, so its pages cannot be counted.
                Intrinsics.g("tyres");
                throw null;
            default:
                RaceApp.lifecycleHelper.getClass();
                return ((Country[]) AppGlobals.getCountries().items).length;
        }
    }

    @Override
    public final s_2 l(int i) {
        switch (this.type) {
            case 0:
                s_2 raceDatesFragment = new RaceDatesFragment();
                // Every page receives its position under "index"; RaceDatesFragment reads this key
                // in w, and the other fragments get the same key.
                Bundle bundle = new Bundle(1);
                bundle.putInt("index", i);
                raceDatesFragment.O(bundle);
                return raceDatesFragment;
            case 1:
                s_2 tyresFragment = new TyresFragment();
                Bundle bundle2 = new Bundle(1);
                bundle2.putInt("index", i);
                tyresFragment.O(bundle2);
                return tyresFragment;
            // Every type other than 0 or 1 creates StrategyFragment pages, counted by the number
            // of countries.
            default:
                s_2 strategiesFragment = new StrategyFragment();
                Bundle bundle3 = new Bundle(1);
                bundle3.putInt("index", i);
                strategiesFragment.O(bundle3);
                return strategiesFragment;
        }
    }
}
