/*
 * Overrides the hooks of BaseListFragment with country-specific parts. These are an intent that
 * opens CountriesPager at a chosen row, a RacePagerAdapter built with the count 2, and a
 * CountryAdapter over the global country items. The selected row is kept in and read back from the
 * app-wide RaceApp.rowCounter.
 */
package ui.countries

import android.content.Intent
import android.os.Bundle
import android.widget.ListAdapter
import android.widget.ListView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.alraria.AppGlobals
import app.alraria.RaceApp
import app.races.ui.RacePagerAdapter
import androidx.appcompat.app.AppCompatActivity
import nl.galvafen.alraria.common.ui.main.countries.CountriesPager
import base.BaseListFragment

open class CountriesFragment : BaseListFragment() {
    override fun createIntent(index: Int, activity: AppCompatActivity): Intent {
        return Intent(

            activity,
            CountriesPager::class.java
        ).apply {
            // The row index travels under the "index" extra key.
            putExtra("index", index)
        }
    }

    override fun createPagerAdapter(activity: AppCompatActivity): FragmentStateAdapter {
        return RacePagerAdapter(
            activity.supportFragmentManager,
            activity.lifecycle,
            2
        )
    }

    /**
     * The index goes into the app-wide RaceApp.rowCounter rather than into this fragment, and is
     * returned unchanged.
     */
    override fun setSavedIndex(index: Int): Int? {
        RaceApp.rowCounter = index
        return index
    }

    override fun getSavedIndex(): Int? {
        return RaceApp.rowCounter
    }

    override fun createListAdapter(): ListAdapter? {
        // Records this fragment's root in RaceApp.tabListViews under tabIndex before the adapter
        // is built. The cast throws if binding is null or its root is not a ListView.
        RaceApp.tabListViews[tabIndex] = binding?.root as ListView
        return CountryAdapter(
            activity as AppCompatActivity,
            AppGlobals.getCountries().items
        ).apply {
            // The new adapter is assigned to listAdapter as well as being returned.
            listAdapter = this
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Turns this fragment's options menu off after the base setup.
        setHasOptionsMenu(false)
    }
}
