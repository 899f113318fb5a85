/*
 * Maps a menu tab id to a new list fragment and stores the id in the fragment's arguments under
 * "listview".
 */
package teams

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.drivers.DriversListFragment
import tyres.TyresTabs
import ui.countries.CountriesFragment
import ui.tabs.StandingsFragment

/** Creates the list tab shown for a menu item's tabId. */
object ListTabFactory {
    @JvmStatic
    fun newInstance(tabId: Int): Fragment {
        // Ids outside 5 to 10 fall to TyresTabs. Ids 8 and 9 build the same class and differ only
        // in the stored argument.
        val fragment = when (tabId) {
            5, 6, 7 -> DriversListFragment()
            8, 9 -> StandingsFragment()
            10 -> CountriesFragment()
            else -> TyresTabs()
        }
        fragment.arguments = Bundle().apply { putInt("listview", tabId) }
        return fragment
    }
}
