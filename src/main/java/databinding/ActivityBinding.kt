package databinding

import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView

/** View binding of layout activity_main; the bottom navigation is also read as navigation and bottomNavigation. */
class ActivityBinding(
    @JvmField val bottomNavigationView: BottomNavigationView,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val viewPager: ViewPager2,
    // Tells the bindings apart as the caller passes it; not read.
    @Suppress("unused") val kind: Int,
) {
    /**
     * navigation and bottomNavigation are bottomNavigationView under other names, one view read
     * three ways.
     */
    @JvmField
    val navigation: BottomNavigationView = bottomNavigationView

    @JvmField
    val bottomNavigation: BottomNavigationView = bottomNavigationView
}
