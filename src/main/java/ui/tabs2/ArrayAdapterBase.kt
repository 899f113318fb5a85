package ui.tabs2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/** A ListView adapter over an array; each row is inflated from [layoutResourceId] and bound by [bindView]. */
abstract class ArrayAdapterBase(
    private val activity: Activity,
    private val layoutResourceId: Int,
    private val items: Array<*>?,
) : BaseAdapter() {
    abstract fun bindView(row: View, position: Int)

    /**
     * A null array shows an empty list instead of failing.
     */
    override fun getCount(): Int = items?.size ?: 0

    override fun getItem(position: Int): Any? = items?.get(position)

    /**
     * Ids are positions, so they do not follow an item when the data changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row each time: bindView styles the rows it highlights and does not undo that.
        val row = activity.layoutInflater.inflate(layoutResourceId, parent, false)
        bindView(row, position)
        return row
    }
}
