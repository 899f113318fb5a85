package app.ui.drivers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.alraria.RaceApp;
import app.model.Driver;
import app.races.ui.ItemViewHolder;

/**
 * One page of a driver pager, built from its "index" and "listview" arguments set by
 * TabPagerAdapter.
 */
public final class DriverPageFragment extends Fragment {
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Variant 3 is the driver page. Its root is inflated unattached and returned as this
        // fragment's view.
        ItemViewHolder view = new ItemViewHolder(3, getLayoutInflater(), container);
        int index = getArguments().getInt("index");
        int listMode = getArguments().getInt("listview");
        // Listview 6 reads the test drivers, 7 the championship drivers, every other value the race
        // drivers, as TabPagerAdapter counts them.
        Driver driver = (listMode == 6 ? RaceApp.Companion.getTestDrivers().getItems()[index] :
                (listMode == 7 ? RaceApp.Companion.getChampDrivers().getItems()[index] :
                        RaceApp.Companion.getRaceDrivers().getItems()[index]));
        // index must lie within the chosen list, or the array access throws. The page is then
        // filled by driver id, with listMode picking the same list again.
        view.fetchData(listMode, driver.driverId);
        return view.getRoot();
    }
}
