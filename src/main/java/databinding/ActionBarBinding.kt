package databinding

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

/** View binding of layout action_bar_main, the custom view of the main screen's action bar. */
class ActionBarBinding(
    @JvmField val titleView: TextView,
    @JvmField val appBar: AppBarLayout,
    @JvmField val subtitleView: TextView,
    @JvmField val titleContainer: LinearLayout,
    @JvmField val tabLayout: TabLayout,
)
