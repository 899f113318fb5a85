package pager

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import menu.MenuTab
import teams.ListTabFactory

/** Pages of a tab group of the main screen: one list tab per menu item, titled by its titleRes. */
open class PageAdapter(host: Fragment, private val items: Array<MenuTab>) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = items.size

    /**
     * Returns a new fragment for each position; the adapter creates or restores fragments as pages
     * come and go.
     */
    override fun createFragment(position: Int): Fragment = ListTabFactory.newInstance(items[position].tabId)

    /** Shows this adapter in [pager] and titles the tabs of [tabLayout] after the menu items. */
    fun attach(tabLayout: TabLayout, pager: ViewPager2, inflater: LayoutInflater) {
        // TabLayoutMediator.attach needs pager to already hold an adapter; titles are read from
        // items by position.
        TabLayoutMediator(tabLayout, pager) { tab, position -> tab.setText(items[position].titleRes) }.attach()
    }
}
