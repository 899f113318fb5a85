package databinding

import androidx.viewpager2.widget.ViewPager2

/** View binding of layout activity_pager: the pager of a pager activity. */
class PagerBinding(@JvmField val viewPager: ViewPager2)
