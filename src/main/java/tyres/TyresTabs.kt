/*
 * Shows the tyre names from a string-array resource as a list and opens TyresPager for a tapped
 * entry, passing this page's index and the chosen position. The last selection is kept in the
 * app-wide RaceApp.listCounter.
 */
package tyres

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.alraria.RaceApp
import base.BaseListFragment
import nl.galvafen.alraria.common.R
import nl.galvafen.alraria.common.ui.main.tyres.TyresPager
import app.races.ui.RacePagerAdapter
import androidx.appcompat.app.AppCompatActivity

class TyresTabs : BaseListFragment() {

    /**
     * Loaded in onCreate; createListAdapter needs it, so the adapter must not be built before
     * onCreate.
     */
    lateinit var tyres: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tyres = resources.getStringArray(R.array.tyres)
    }

    override fun createAdapter(activity: AppCompatActivity): FragmentStateAdapter {
        return RacePagerAdapter(activity.supportFragmentManager, activity.lifecycle, 1)
    }

    override val selection: Int?
        get() {
            return RaceApp.listCounter
        }

    override fun storeSelection(selection: Int): Int? {
        RaceApp.listCounter = selection
        return selection
    }

    override fun createIntent(index: Int, activity: AppCompatActivity): Intent {
        return Intent(activity, TyresPager::class.java).also {
            it.putExtra( "listview", pageIndex)
            it.putExtra("index", index)
        }
    }

    override fun createListAdapter(): ListAdapter {
        // Stores this list view in the shared RaceApp.tabListViews under the page index, replacing
        // any earlier entry at that index.
        RaceApp.tabListViews[pageIndex] = listBinding.listView
        return ArrayAdapter(context as Context, R.layout.simple_layout_textview, tyres)
    }

}
