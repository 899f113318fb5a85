package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import databinding.PagerBinding
import nl.galvafen.alraria.common.R

/**
 * Activity that pages through the entries of a list; started with the extras "listview" (the list
 * kind, kept in [listMode]) and "index" (the entry it opens on).
 */
abstract class BasePagerActivity : AppCompatActivity() {
    @JvmField
    var listMode = 0

    /**
     * Set in onCreate. Calling getBinding() before then throws.
     */
    private lateinit var pagerBinding: PagerBinding

    abstract fun createPageAdapter(generalPager: BasePagerActivity): RecyclerView.Adapter<*>

    fun getBinding(): PagerBinding = pagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pager)
        pagerBinding = PagerBinding(findViewById<ViewPager2>(R.id.view_pager_pages))
        // Read before createPageAdapter runs, so the adapter can use listMode.
        listMode = intent.getIntExtra("listview", 0)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        pagerBinding.viewPager.adapter = createPageAdapter(this)
        // Set after the adapter so ViewPager2 opens straight on the entry without animation.
        // ViewPager2 clamps an index past the last page to that page.
        pagerBinding.viewPager.setCurrentItem(intent.getIntExtra("index", 0), false)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
