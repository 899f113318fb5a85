package strategy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.alraria.AppGlobals;
import app.model.Country;
import app.races.ui.ItemViewHolder;

/**
 * One page of the country pager, built from its "index" argument set by RacePagerAdapter; a country
 * is identified by its big flag, as the country pages are.
 */
public final class CountryPageFragment extends Fragment {
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ItemViewHolder holder = new ItemViewHolder(2, getLayoutInflater(), container);
        // Arguments must be set before the view is created. Missing arguments throw, and index
        // must lie within the countries array.
        Country country = AppGlobals.getCountries().items[getArguments().getInt("index")];
        holder.fetchData(10, country.flagBigID);
        return holder.getRoot();
    }
}
