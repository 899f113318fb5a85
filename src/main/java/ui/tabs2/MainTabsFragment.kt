/*
 * Hosts a tab strip and a ViewPager2, binding them by hand in onCreateView and filling the pager
 * in onViewCreated. The tab_name argument, which defaults to the teams title, is compared with
 * string resources to pick the adapter. Teams gets a TeamPagerAdapter, while the drivers title,
 * the returning-items title and every other name each get a PageAdapter over a different RaceApp
 * item set. Each attach call uses the inflater saved in onCreateView, so onViewCreated relies on
 * onCreateView having run first.
 */
package ui.tabs2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.alraria.AppGlobals
import app.alraria.RaceApp
import pager.PageAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import databinding.TabsBinding
import nl.galvafen.alraria.common.R
import ui.tabs.TeamPagerAdapter

class MainTabsFragment : Fragment() {
    /**
     * Saved in onCreateView for the adapters' attach calls; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _inflater: LayoutInflater
    lateinit var _binding: TabsBinding

    /**
     * Returns the lateinit field directly, so it throws if read before onCreateView sets it.
     */
    val binding: TabsBinding
        get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        this._inflater = inflater
        // Inflates without attaching to container. The required children are looked up in the
        // order tab_layout, app_bar_layout, pager, and the first one missing throws a
        // NullPointerException naming its resource.
        return inflater.inflate(R.layout.activity_tabs, container, false).let {
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(it, R.id.tab_layout)
            if (tabLayout != null) {
                val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(it, R.id.app_bar_layout)
                if (appBarLayout != null) {
                    val pager = ViewBindings.findChildViewById<ViewPager2>(it, R.id.pager)
                    if (pager != null) {
                        // The app bar is checked but not kept in the binding. The root cast throws
                        // if the layout's root is not a RelativeLayout.
                        _binding = TabsBinding(
                            it as RelativeLayout,
                            tabLayout,
                            pager
                        )
                        // This return leaves onCreateView directly from inside let with the bound
                        // root.
                        return binding.root
                    } else {
                        val missingId: String = it.resources.getResourceName(R.id.pager)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    }
                } else {
                    val missingId: String = it.resources.getResourceName(R.id.app_bar_layout)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            } else {
                val missingId: String = it.resources.getResourceName(R.id.tab_layout)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // A missing arguments bundle or missing tab_name key falls back to the teams title, so a
        // fragment created without arguments shows the teams adapter.
        var tabName: String? = arguments?.getString("tab_name") ?: AppGlobals.getInstance()
            .getString(R.string.tab_menu_teams_name)
        // Names are matched by plain equality with the current localized strings.
        if (tabName == AppGlobals.getInstance().getString(R.string.tab_menu_teams_name)) {
            binding.pager.adapter =
                TeamPagerAdapter(this, RaceApp.TEAM_TAB)

            (binding.pager.adapter as TeamPagerAdapter).attach(
                binding.tabLayout,
                binding.pager,
                _inflater
            )
        } else if (tabName == AppGlobals.getInstance().getString(R.string.tab_menu_drivers_name)) {
            binding.pager.adapter =
                PageAdapter(this, RaceApp.driverMenuItems)

            (binding.pager.adapter as PageAdapter).attach(
                binding.tabLayout,
                binding.pager,
                _inflater
            )

        } else if (tabName == AppGlobals.getInstance().getString(R.string.racemanu_returning_items)) {
            // The returning-items title maps to RaceApp.MORE_TAB.
            binding.pager.adapter =
                PageAdapter(this, RaceApp.MORE_TAB)

            (binding.pager.adapter as PageAdapter).attach(
                binding.tabLayout,
                binding.pager,
                _inflater
            )
        } else {
            // Any name matching none of the three titles ends here, on the championship items.
            binding.pager.adapter =
                PageAdapter(this, RaceApp.driverChampMenuItems)

            (binding.pager.adapter as PageAdapter).attach(
                binding.tabLayout,
                binding.pager,
                _inflater
            )
        }
        // Added for every tab name, once whichever adapter was chosen has been attached.
        binding.tabLayout.addOnTabSelectedListener(
            TabSelectedListener(
                0,
                this
            )
        )
    }
}
