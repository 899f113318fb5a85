package navigation

import android.view.MenuItem
import app.support.CallbackHub
import com.google.android.material.navigation.NavigationBarView
import nl.galvafen.alraria.common.MainActivity

/**
 * The main screen's bottom-navigation listener: CallbackHub's navigation branch shows the item's
 * page and title. The item is then shown as selected.
 */
class ItemSelectedHandler(private val kind: Int, @JvmField val activity: MainActivity) : NavigationBarView.OnItemSelectedListener {
    /**
     * Always returns true, so the bar shows the tapped item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        CallbackHub(kind, this).onMenuItemSelected(null, item)
        return true
    }
}
