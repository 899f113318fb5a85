package ui.tabs2

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout

/** Kind 0: a sub-tab of [fragment] was selected; its options menu is rebuilt for the new tab. */
class TabSelectedListener(@JvmField val kind: Int, @JvmField val fragment: Fragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // activity is null once the fragment is detached, and then the menu is left as it is.
        fragment.activity?.invalidateOptionsMenu()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
