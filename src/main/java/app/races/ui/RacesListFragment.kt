/*
 * Shows the race list as one tab, backed by a RaceArrayAdapter over RaceApp.races.allRaces(). The
 * selection is kept in RaceApp.secondTab through storeSelection and storedSelection.
 * createListAdapter registers the list view with RaceApp and seeds the adapter's selected id and
 * race number from storedIndex. Opening an entry starts RacesPager with the list view index and
 * the entry index. Two menu items, exact and inexact, are toggled by the "alarmscansetexact"
 * preference and by whether exact alarms can be scheduled.
 */
package app.races.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.ListAdapter
import android.widget.ListView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.alraria.RaceApp
import base.BaseListFragment
import compat.ExactAlarmChecker
import androidx.appcompat.app.AppCompatActivity
import nl.galvafen.alraria.common.ui.main.races.RacesPager
import app.store.AppPrefs
import nl.galvafen.alraria.common.R

class RacesListFragment : BaseListFragment() {

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The items are cached so that onResume can change their visibility later. The !! uses
        // below require both ids to be present in the menu.
        exactItem = menu.findItem(R.id.setexact)
        inexactItem = menu.findItem(R.id.setinexact)
        val alarmScanSetExact = AppPrefs.preferences.getBoolean("alarmscansetexact", false)
        if (alarmScanSetExact) {
            if(ExactAlarmChecker(RaceApp.instance).canScheduleExactAlarms())
                // Only the item matching the current permission is made visible here; the other
                // keeps whatever visibility it already has.
                exactItem!!.isVisible = true
            else
                inexactItem!!.isVisible = true
        } else {
            exactItem!!.isVisible = false
            inexactItem!!.isVisible = false
        }
    }

    override fun onResume() {
        // The adapter is invalidated before super.onResume so that rows rebind with the current
        // RaceApp selection.
        baseAdapter?.notifyDataSetInvalidated()
        super.onResume()
        val alarmScanSetExact = AppPrefs.preferences.getBoolean("alarmscansetexact", false)
        if (alarmScanSetExact) {
            // Unlike onPrepareOptionsMenu, this sets both items. The safe calls skip the update
            // while the items are still null.
            if(ExactAlarmChecker(RaceApp.instance).canScheduleExactAlarms()) {
                exactItem?.isVisible = true
                inexactItem?.isVisible = false
            }
            else {
                inexactItem?.isVisible = true
                exactItem?.isVisible = false
            }
        } else {
            inexactItem?.isVisible = false
            exactItem?.isVisible = false
        }
    }

    override fun createPagerIntent(index: Int, activity: AppCompatActivity): Intent {
        // The index is stored both in RacesPager's shared field and in the intent extras.
        RacesPager.currentRaceIndex = index
        val intent = Intent(activity, RacesPager::class.java)
        intent.putExtra("listview", listViewIndex)
        intent.putExtra("index", index)
        return intent
    }

    override fun createPagerAdapter(activity: AppCompatActivity): FragmentStateAdapter {
        return RacePagerAdapter(activity.supportFragmentManager, activity.lifecycle, 0)
    }

    override fun createListAdapter(): ListAdapter {
        // Registers this tab's list view in RaceApp under listViewIndex before the adapter is
        // built.
        RaceApp.tabListViews[listViewIndex] = getBinding().listView as ListView
        val baseAdapter = RaceArrayAdapter(requireActivity() as AppCompatActivity, R.layout.racelistitem,
                RaceApp.races.allRaces())
        var selectedCount = 0
        val selectedIndex = storedIndex
        // An unknown stored id leaves selectedCount at 0.
        if (RaceApp.races.findRaceById(selectedIndex) != null)
            selectedCount = RaceApp.races.raceNumberOf(RaceApp.races.findRaceById(selectedIndex))
        baseAdapter.selectedIndex = selectedIndex
        baseAdapter.selectedCount = selectedCount
        this.baseAdapter = baseAdapter
        return baseAdapter
    }

    public override fun storeSelection(index: Int): Int {
        // Writes to the shared RaceApp field and returns the index unchanged.
        RaceApp.secondTab = index
        return index
    }

    public override val storedSelection: Int
        public get() = RaceApp.secondTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        raceList = RaceApp.races.racesFor(storedIndex)
        // Only the list at index 0 contributes an options menu.
        setHasOptionsMenu(listViewIndex == 0)
    }
}
