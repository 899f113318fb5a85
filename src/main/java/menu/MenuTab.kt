package menu

import app.alraria.MenuKey

/** A tab: its title, key, icon and bottom-navigation item id (0 for the sub-tabs). */
class MenuTab(
    @JvmField val titleRes: Int,
    @JvmField val tab: MenuKey,
    @JvmField val icon: Int,
    @JvmField val menuItemId: Int,
) {
    /**
     * Read from tab once, at construction.
     */
    @JvmField
    val tabId = tab.tabId
}
