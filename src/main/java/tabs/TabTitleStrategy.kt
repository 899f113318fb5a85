package tabs

import app.alraria.AppGlobals
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Titles and icons of the main screen's top tabs, from the main menu items. */
class TabTitleStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val item = AppGlobals.getMainTabs()[position]
        tab.setText(item.titleRes)
        tab.setIcon(item.icon)
    }
}
