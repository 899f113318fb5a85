package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.races.ui.ItemViewHolder

/**
 * Activity showing one entry; a subclass sets [binding] before calling onCreate. Started with the
 * extras "listview" (which list the entry belongs to) and "item" (its id).
 */
abstract class BasePageActivity(private val titleRes: Int) : AppCompatActivity() {
    @JvmField
    var binding: ItemViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A subclass must set binding before calling onCreate, or this throws.
        val holder = binding!!
        setContentView(holder.getRoot())
        setTitle(titleRes)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Missing extras default to 0 for both the listview and the item id.
        holder.fetchData(intent.getIntExtra("listview", 0), intent.getIntExtra("item", 0))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
