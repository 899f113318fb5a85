package tabs

import app.alraria.AppGlobals
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Titles and icons of the main screen's top tabs, from the main menu items; [kind] tells the strategies apart and is not read. */
class TabTitleStrategy(@Suppress("unused") val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes the main tab list directly, so the tab count must not exceed that
        // list's size.
        val item = AppGlobals.getMainTabs()[position]
        tab.setText(item.titleRes)
        tab.setIcon(item.icon)
    }
}
