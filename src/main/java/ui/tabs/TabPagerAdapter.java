/*
 * Supplies ViewPager2 pages from the app's global lists, with kind choosing between team pages and
 * driver pages and view carrying a listview code. Kind 0 counts the general team list and creates
 * ListTabFragment pages. Every other kind counts a driver list chosen by view and creates
 * DriverPageFragment pages. Each page receives its position as index plus the view code in its
 * arguments bundle.
 */
package ui.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.alraria.RaceApp;
import app.ui.drivers.DriverPageFragment;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public final int kind;
    public final int view;

    public TabPagerAdapter(int view, FragmentActivity hostActivity, int kind) {
        // Passing the activity's fragment manager and lifecycle ties the created pages to that
        // activity.
        super(hostActivity.getSupportFragmentManager(), hostActivity.getLifecycle());
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final int getItemCount() {
        int length;
        switch (this.kind) {
            case 0:
                length = RaceApp.Companion.getTeams().getItems().length;
                break;
            default:
                int i = this.view;
                // View 5 counts race drivers, 6 counts test drivers and 7 counts champ drivers,
                // and any other code falls back to race drivers.
                if (i == 5) {
                    length = RaceApp.Companion.getRaceDrivers().getItems().length;
                    break;
                } else if (i == 6) {
                    length = RaceApp.Companion.getTestDrivers().getItems().length;
                    break;
                } else if (i == 7) {
                    length = RaceApp.Companion.getChampDrivers().getItems().length;
                    break;
                } else {
                    length = RaceApp.Companion.getRaceDrivers().getItems().length;
                    break;
                }
        }
        return length;
    }

    @Override
    public final Fragment createFragment(int i) {
        switch (this.kind) {
            case 0:
                ListTabFragment listTabFragment = new ListTabFragment();
                Bundle bundle = new Bundle(1);
                bundle.putInt("index", i);
                bundle.putInt("listview", this.view);
                listTabFragment.setArguments(bundle);
                return listTabFragment;
            default:
                DriverPageFragment driverPageFragment = new DriverPageFragment();
                Bundle driverBundle = new Bundle(1);
                driverBundle.putInt("index", i);
                driverBundle.putInt("listview", this.view);
                driverPageFragment.setArguments(driverBundle);
                return driverPageFragment;
        }
    }
}
