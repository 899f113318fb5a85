package nl.galvafen.alraria.common.ui.main

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.alraria.AppGlobals
import app.alraria.MenuKey
import app.races.ui.RacesListFragment
import nl.galvafen.alraria.common.R
import ui.tabs2.MainTabsFragment

/**
 * The pages of the main screen, one per main menu item: the race calendar (opened on race
 * [selectedRaceId]) and the teams, drivers, championship and more tabs.
 */
class MainTabsAdapter(activity: FragmentActivity, private val selectedRaceId: Int) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = AppGlobals.getMainTabs().size

    override fun createFragment(position: Int): Fragment {
        // Pages follow the order of AppGlobals.getMainTabs().
        val tab = AppGlobals.getMainTabs()[position].tab
        if (tab == MenuKey.CALENDAR) {
            // Only the calendar page receives the selected race.
            return RacesListFragment().apply { arguments = bundleOf("listview" to 0, "index" to selectedRaceId) }
        }
        // Every tab other than teams, drivers and more gets the championship title.
        val tabName = when (tab) {
            MenuKey.TEAMS -> R.string.tab_menu_teams_name
            MenuKey.DRIVERS -> R.string.tab_menu_drivers_name
            MenuKey.MORE -> R.string.racemanu_returning_items
            else -> R.string.championship
        }
        // The title string is resolved now, in the locale current at creation.
        return MainTabsFragment().apply { arguments = bundleOf("tab_name" to AppGlobals.getInstance().getString(tabName)) }
    }
}
