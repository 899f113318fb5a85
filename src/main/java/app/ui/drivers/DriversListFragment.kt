/*
 * Shows one of three driver lists inside a base list fragment, picking the data source, the saved
 * sort preference and the tab index slot from listMode. onCreate reads sortMode from preferences
 * and binds drivers to a shared list held by RaceApp. createListAdapter sorts that list in place
 * and wraps it in a StandingsAdapter. The championship mode instead reads its sort from
 * preferences each time. The menu handler cycles the sort, saves it and rebuilds the adapter; on
 * tablets it keeps the same driver checked, by id, across the re-sort, and moves the pager to
 * match.
 */
package app.ui.drivers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.model.DriverListScreen
import app.store.AppPrefs
import app.alraria.RaceApp
import base.BaseListFragment
import ui.tabs.StandingsAdapter
import androidx.recyclerview.widget.SortComparator
import ui.tabs.TabPagerAdapter
import nl.galvafen.alraria.common.R
import nl.galvafen.alraria.common.ui.main.drivers.DriversPager

// listMode: 5 = drivers, 6 = test drivers, 7 = championship driver standings
open class DriversListFragment : BaseListFragment() {

    /**
     * Bound in onCreate to the RaceApp list for modes 5 to 7 and left null for any other mode, in
     * which case the sort calls are skipped and the adapter gets null data.
     */
    var drivers: DriverListScreen? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // - Sorting
        if (item.itemId == R.id.action_sort_calendar) {
            // The championship mode cycles its sort through action_sort_name instead, so this item
            // does nothing there.
            if (listMode == 7) {
                return false
            }
            // Cycle for mode 5 is 0 → 1 → 2 → 0. Mode 6 skips the team step, 0 → 2 → 0. Any
            // unknown value resets to 0.
            if (sortMode == 0) {
                if (listMode == 5) {
                    sortMode = 1
                    sortItem!!.setIcon(sortTeamIcon)
                } else {
                    sortMode = 2
                    sortItem!!.setIcon(sortNameIcon)
                }
            } else {
                if (sortMode == 1) {
                    sortMode = 2
                    sortItem!!.setIcon(sortNameIcon)
                } else {
                    if (sortMode == 2) {
                        sortMode = 0
                        sortItem!!.setIcon(sortLastNameIcon)
                    } else {
                        sortMode = 0
                        sortItem!!.setIcon(sortLastNameIcon)
                    }
                }
            }
            // Drivers and test drivers keep separate saved keys, which onCreate reads back on the
            // next start.
            if (listMode == 5) {
                val editor = AppPrefs.prefs.edit()
                editor.putInt("sortdrivers", sortMode)
                editor.apply()
            } else {
                val editor = AppPrefs.prefs.edit()
                editor.putInt("sorttestdrivers", sortMode)
                editor.apply()
            }
            if (RaceApp.isTablet2) {
                // The checked driver's id is read before createListAdapter re-sorts the list in
                // place; afterwards the old position would point at a different driver.
                checkedItem = holder.listView.checkedItemPosition
                checkedItemId = if (checkedItem != AdapterView.INVALID_POSITION) {
                    drivers?.drivers?.get(checkedItem)?.driverId ?: 0
                } else {
                    0
                }
                holder.listView.adapter = createListAdapter()
                if (checkedItem != AdapterView.INVALID_POSITION) {
                    // re-select the previously checked driver at its new position
                    val list = drivers
                    checkedItem = if (list != null) {
                        // Example: a driver checked at position 0 who lands at position 4 after
                        // the re-sort is checked again at 4, and the pager jumps there without
                        // animation.
                        list.drivers.indexOfFirst { it.driverId == checkedItemId }
                    } else {
                        0
                    }
                    holder.listView.setItemChecked(checkedItem, true)
                    val pager =
                        holder.pager as ViewPager2?
                    pager?.setCurrentItem(checkedItem, false)
                }
            } else {
                // On non-tablets the checked row follows RaceApp.selectedTab rather than a driver
                // id.
                holder.listView.adapter = createListAdapter()
                holder.listView.setItemChecked(RaceApp.selectedTab, true)
            }
        } else if (item.itemId == R.id.action_sort_name) {
            if (listMode != 7) {
                return false
            }
            // The championship sort lives only in preferences, not in sortMode, and
            // createListAdapter reads it back from there.
            val champSort = AppPrefs.prefs.getInt("sortchampdriverpoints", 0)
            // Cycle: 0 (points) → 1 (gap above) → 2 (gap to the leader) → 0; unknown values reset to 0.
            if (champSort == 0) {
                AppPrefs.setChampSort(1)
                champSortItem!!.setIcon(champSortGapAboveIcon)
            } else if (champSort == 1) {
                AppPrefs.setChampSort(2)
                champSortItem!!.setIcon(champSortGapLeaderIcon)
            } else if (champSort == 2) {
                AppPrefs.setChampSort(0)
                champSortItem!!.setIcon(champSortPointsIcon)
            } else {
                AppPrefs.setChampSort(0)
                champSortItem!!.setIcon(champSortPointsIcon)
            }
            // Rebuilding the adapter is what applies the new championship sort.
            holder.listView.adapter = createListAdapter()
        }
        // Every path returns false, so Android continues its normal handling of the menu event.
        return false
    }

    override fun createListAdapter(): ListAdapter {
        // Registers this list view in RaceApp under its listMode key each time an adapter is
        // built.
        RaceApp.tabListViews[listMode] = holder.listView
        val driverAdapter: StandingsAdapter
        // Championship rows are not sorted here; the saved sort and the constant 1 go to
        // StandingsAdapter, while the other modes pass sortMode and 3.
        if (listMode == 7) { // champ
            driverAdapter = StandingsAdapter(
                activity as Context,
                RaceApp.champDrivers.drivers,
                AppPrefs.prefs.getInt("sortchampdriverpoints", 0),
                1
            )
        } else {
            when (sortMode) {
                // Sorting mutates the list shared through RaceApp, so its order changes for every
                // other reader too; sortMode values outside 0..2 use comparator 14.
                0 -> drivers?.drivers?.sortWith(SortComparator(11))

                1 -> drivers?.drivers?.sortWith(SortComparator(12))

                2 -> drivers?.drivers?.sortWith(SortComparator(13))

                else -> drivers?.drivers?.sortWith(SortComparator(14))
            }
            driverAdapter = StandingsAdapter(
                activity as Context,
                drivers?.drivers,
                sortMode,
                3
            )
        }
        // The adapter is also stored as the base class's listAdapter as well as returned.
        listAdapter = driverAdapter
        return driverAdapter
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val resources = RaceApp.appResources
        if (listMode == 7) { // champ
            champSortItem = menu.findItem(R.id.action_sort_name)
            champSortItem!!.setVisible(true)
            // A saved value outside 0..2 leaves the icon as it is.
            val champSort = AppPrefs.prefs.getInt("sortchampdriverpoints", 0)
            if (champSort == 0) {
                champSortItem!!.setIcon(champSortPointsIcon)
            } else if (champSort == 1) {
                champSortItem!!.setIcon(champSortGapAboveIcon)
            } else if (champSort == 2) {
                champSortItem!!.setIcon(champSortGapLeaderIcon)
            }
        } else {
            sortItem = menu.findItem(R.id.action_sort_calendar)
            // Visible only when the current tab title equals the country_nl string and the theme
            // is null or one of the three listed theme strings.
            sortItem!!.setVisible(
                RaceApp.currentTabTitle == resources.getString(R.string.country_nl)
                        && (RaceApp.themeName == null || RaceApp.themeName == resources.getString(
                    R.string.theme_log
                ) || RaceApp.themeName == resources.getString(R.string.theme_pt) || RaceApp.themeName == resources.getString(
                    R.string.theme_new
                ))
            )
            // A sortMode of 3 or more leaves the icon unchanged.
            when (sortMode) {
                0 -> sortItem!!.setIcon(sortLastNameIcon)
                1 -> sortItem!!.setIcon(sortTeamIcon)
                2 -> sortItem!!.setIcon(sortNameIcon)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the championship mode needs extra setup once the view exists.
        if (listMode == 7) {
            prepareChampionshipView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Mode 7 also loads the championship key into sortMode, although the championship paths
        // read the preference directly.
        sortMode = if (listMode == 5)
            AppPrefs.prefs.getInt("sortdrivers", 0)
        else if (listMode == 6)
            AppPrefs.prefs.getInt("sorttestdrivers", 0)
        else
            AppPrefs.prefs.getInt("sortchampdriverpoints", 0)

        setMenuEnabled(
            listMode == 7 || listMode == 5
                    || listMode == 6
        )
        if (listMode == 5) {
            drivers = RaceApp.raceDrivers
        } else if (listMode == 6) {
            drivers = RaceApp.testDrivers
        } else if (listMode == 7) {
            drivers = RaceApp.champDrivers
        }
    }

    /**
     * Each mode writes its own RaceApp counter; any other mode stores nothing but still returns
     * index.
     */
    override fun storeTabIndex(index: Int): Int {
        if (listMode == 5) {
            RaceApp.thirdTab = index
        } else if (listMode == 6) {
            RaceApp.tabCounter = index
        } else if (listMode == 7) {
            RaceApp.pageCounter = index
        }
        return index
    }

    override fun currentTabIndex(): Int {
        if (listMode == 5) {
            return RaceApp.thirdTab
        } else if (listMode == 6) {
            return RaceApp.tabCounter
        } else if (listMode == 7) {
            return RaceApp.pageCounter
        }
        // Modes other than 5 to 7 fall back to the drivers counter.
        return RaceApp.thirdTab
    }

    override fun createIntent(index: Int, activity: FragmentActivity): Intent {
        // The pager activity receives listMode and the tapped index as extras.
        return Intent(activity, DriversPager::class.java).apply {
            putExtra("listview", listMode)
            putExtra("index", index)
        }
    }

    /**
     * The pager adapter receives listMode and the constant 1.
     */
    override fun createPagerAdapter(activity: FragmentActivity): FragmentStateAdapter =
        listMode.let { mode -> TabPagerAdapter(mode, activity, 1) }
}
