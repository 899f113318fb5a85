/*
 * Shows a team list for kind 8 or a championship team list for kind 9, each with one options item
 * whose state is persisted in AppPrefs. onCreate restores sortMode from "sortteams" and picks the
 * team holder from AppGlobals. createListAdapter sorts where needed and wraps the teams in a
 * StandingsAdapter. The menu handlers change the stored mode and then rebuild the adapter, so the
 * new order or points display appears at once. Selected positions are kept in RaceApp counters
 * chosen by kind, and createIntent builds the intent that opens TeamsPager.
 */
package ui.tabs

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListAdapter
import android.widget.ListView
import androidx.recyclerview.widget.SortComparator
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.appcompat.app.AppCompatActivity
import app.alraria.AppGlobals
import app.alraria.RaceApp
import base.BaseListFragment
import data.DataHolder
import nl.galvafen.alraria.common.R
import nl.galvafen.alraria.common.ui.main.teams.TeamsPager
import app.store.AppPrefs

// List kinds handled here: 8 = teams, 9 = championship team standings.
class StandingsFragment : BaseListFragment() {

    @JvmField
    var teamsData: DataHolder? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This applies only outside kind 9. sortMode toggles between 0 and 1, and any other
            // value resets to 0. The value is then written to "sortteams" so that onCreate
            // restores it next time.
            R.id.menu_sort_teams -> if (kind != 9) {
                when {
                    sortMode == 0 -> {
                        sortMode = 1
                        sortItem!!.setIcon(teamSortLastYearIcon)
                    }
                    sortMode == 1 -> {
                        sortMode = 0
                        sortItem!!.setIcon(teamSortNameIcon)
                    }
                    else -> {
                        sortMode = 0
                        sortItem!!.setIcon(teamSortNameIcon)
                    }
                }
                val editor = AppPrefs.prefs.edit()
                editor.putInt("sortteams", sortMode)
                editor.apply()
                // On tablets the checked row is remembered by team id before re-sorting, then
                // found again in the new order. This keeps the same team checked and moves the
                // pager to it. For example, if teamId 7 was checked at position 2 and sorts to
                // position 5, position 5 is checked afterwards.
                if (AppGlobals.isTablet2()) {
                    checkedPosition = binding.listView.checkedItemPosition
                    var checkedId = 0
                    if (checkedPosition != ListView.INVALID_POSITION) {
                        val data = teamsData
                        if (data != null) {
                            // A position outside the holder's list size yields no team, so
                            // checkedId stays 0.
                            val team = if (checkedPosition >= 0 && checkedPosition < data.teams.size) {
                                AppGlobals.getTeams().teams[checkedPosition]
                            } else {
                                null
                            }
                            checkedId = (team?.teamId ?: 0)
                        }
                    }
                    checkedTeamId = checkedId
                    binding.listView.setAdapter(createListAdapter())
                    if (checkedPosition != ListView.INVALID_POSITION) {
                        val data = teamsData
                        // newPosition stays -1 when no team has the remembered id, and becomes 0
                        // when there is no holder.
                        var newPosition = -1
                        if (data != null) {
                            val teams = data.teams
                            for (i in teams.indices) {
                                if (teams[i].teamId == checkedTeamId) {
                                    newPosition = i
                                    break
                                }
                            }
                        } else {
                            newPosition = 0
                        }
                        checkedPosition = newPosition
                        binding.listView.setItemChecked(checkedPosition, true)
                        binding.viewPager?.setCurrentItem(checkedPosition, false)
                    }
                } else {
                    // On phones the adapter is rebuilt and the row for RaceApp.selectedTab is
                    // re-checked.
                    binding.listView.setAdapter(createListAdapter())
                    binding.listView.setItemChecked(RaceApp.selectedTab, true)
                }
            }
            // The stored points display cycles 0 to 1 to 2 and back to 0, and any unknown value
            // resets to 0. The icon shows the new state: the value itself for 0, the gap to the
            // row above for 1, and the gap to the leader for 2. The adapter is rebuilt so that
            // StandingsAdapter receives the new value as its sortMode.
            R.id.menu_sort_team_points -> if (kind == 9) {
                val sortTeamPoints = AppPrefs.prefs.getInt("sortchampteampoints", 0)
                when {
                    sortTeamPoints == 0 -> {
                        AppPrefs.setSortChampTeamPoints(1)
                        teamPointsItem!!.setIcon(teamPointsSortGapAboveIcon)
                    }
                    sortTeamPoints == 1 -> {
                        AppPrefs.setSortChampTeamPoints(2)
                        teamPointsItem!!.setIcon(teamPointsSortGapLeaderIcon)
                    }
                    sortTeamPoints == 2 -> {
                        AppPrefs.setSortChampTeamPoints(0)
                        teamPointsItem!!.setIcon(teamPointsSortPointsIcon)
                    }
                    else -> {
                        AppPrefs.setSortChampTeamPoints(0)
                        teamPointsItem!!.setIcon(teamPointsSortPointsIcon)
                    }
                }
                binding.listView.setAdapter(createListAdapter())
            }
        }
        // Returning false lets normal menu processing continue after these handlers.
        return false
    }

    /**
     * Icons are set from the current state every time the menu is prepared. A stored value outside
     * 0 to 2 for kind 9, or a sortMode other than 0 or 1 otherwise, leaves the icon as it was.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (kind == 9) {
            teamPointsItem = menu.findItem(R.id.menu_sort_team_points)
            teamPointsItem!!.isVisible = true
            val sortTeamPoints = AppPrefs.prefs.getInt("sortchampteampoints", 0)
            when {
                sortTeamPoints == 0 -> {
                    teamPointsItem!!.setIcon(teamPointsSortPointsIcon)
                }
                sortTeamPoints == 1 -> {
                    teamPointsItem!!.setIcon(teamPointsSortGapAboveIcon)
                }
                sortTeamPoints == 2 -> {
                    teamPointsItem!!.setIcon(teamPointsSortGapLeaderIcon)
                }
            }
        } else {
            sortItem = menu.findItem(R.id.menu_sort_teams)
            val resources = AppGlobals.getAppResources()
            // The team sort item is shown only when the current tab title equals region_nl and the
            // language is unset or equals that same string.
            val nl = RaceApp.currentTabTitle == resources.getString(
                R.string.region_nl
            ) && (
                RaceApp.languageCode == null || RaceApp.languageCode == resources.getString(
                    R.string.region_nl
                )
            )
            sortItem!!.isVisible = nl
            when {
                sortMode == 1 -> {
                    sortItem!!.setIcon(teamSortLastYearIcon)
                }
                sortMode == 0 -> {
                    sortItem!!.setIcon(teamSortNameIcon)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (kind == 9) {
            setupPager()
        }
    }

    /**
     * Kind 9 reads sessionCounter, while kind 8 and every other kind read cellCounter.
     */
    override fun getSelectedPosition(): Int? {
        return if (kind == 8) {
            RaceApp.cellCounter
        } else if (kind == 9) {
            RaceApp.sessionCounter
        } else {
            RaceApp.cellCounter
        }
    }

    /**
     * The position is returned unchanged. It is stored only for kinds 8 and 9, so other kinds
     * discard it.
     */
    override fun setSelectedPosition(position: Int): Int? {
        return position.also {
            if (kind == 8) {
                RaceApp.cellCounter = it
            } else if (kind == 9) {
                RaceApp.sessionCounter = it
            }
        }
    }

    /**
     * The target receives the list kind under "listview" and the row under "index".
     */
    override fun createIntent(index: Int, host: AppCompatActivity): Intent {
        val intent = Intent(host, TeamsPager::class.java)
        intent.putExtra("listview", kind)
        intent.putExtra("index", index)
        return intent
    }

    override fun createPagerAdapter(host: AppCompatActivity): FragmentStateAdapter {
        return TabPagerAdapter(kind, host, 0)
    }

    /**
     * The list view is registered in RaceApp.tabListViews under this kind before the adapter is
     * built. Kind 9 is not re-sorted here; its stored points display goes to the adapter as
     * sortMode with layout kind 2. Other kinds sort the holder's team list in place, using
     * comparator 0 for sortMode 1, comparator 1 for sortMode 0 and comparator 2 otherwise, then
     * use layout kind 0.
     */
    override fun createListAdapter(): ListAdapter {
        RaceApp.tabListViews[kind] = binding.listView
        if (kind == 9) {
            listAdapter = StandingsAdapter(
                hostActivity()!!, teamsData?.teams,
                AppPrefs.prefs.getInt("sortchampteampoints", 0), 2
            )
        } else {
            if (sortMode == 1) {
                teamsData?.let { it.teams.sortWith(SortComparator(0)) }
            } else if (sortMode == 0) {
                teamsData?.let { it.teams.sortWith(SortComparator(1)) }
            } else {
                teamsData?.let { it.teams.sortWith(SortComparator(2)) }
            }
            listAdapter = StandingsAdapter(
                hostActivity()!!, teamsData?.teams, sortMode, 0
            )
        }
        return listAdapter
    }

    /**
     * sortMode is read for every kind, but only kinds 8 and 9 get an options menu and a data
     * holder. For any other kind teamsData stays null, so the adapter receives null items.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sortMode = AppPrefs.prefs.getInt("sortteams", 0)
        setHasOptionsMenu(kind == 8 || kind == 9)
        if (kind == 8) {
            teamsData = AppGlobals.getTeams()
        } else if (kind == 9) {
            teamsData = AppGlobals.getChampTeams()
        }
    }
}
