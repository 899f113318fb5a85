package base

import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * View binding of layout fragment_list: the list (the binding's root), the pull-to-refresh layout
 * around it and, on tablets, the pager beside it.
 */
class ListBinding(
    @JvmField val listView: ListView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val viewPager: ViewPager2?,
) {
    /**
     * root and pager are the same objects as listView and viewPager; pager is null where the
     * layout has no pager.
     */
    @JvmField
    val root: ListView = listView

    @JvmField
    val pager: ViewPager2? = viewPager
}
