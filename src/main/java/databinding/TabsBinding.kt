package databinding

import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** View binding of layout activity_tabs: the tab row and the pager of a tab group. */
class TabsBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val tabLayout: TabLayout,
    @JvmField val pager: ViewPager2,
)
