package base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.alraria.ActivityCallback
import app.alraria.AppGlobals
import app.alraria.RaceApp
import app.model.DriverListScreen
import app.model.Race
import app.races.ui.PagerCallbacks
import nl.galvafen.alraria.common.R
import ui.tabs2.ArrayAdapterBase

/**
 * A tab of the main screen showing one list (argument "listview": 0 races, 5 drivers, 6 test
 * drivers, 7 driver standings, 8 teams, 9 team standings, 10 countries, 11 tyres). Tapping a row
 * opens the pager activity on it; on tablets a pager beside the list shows the entry instead.
 * Pulling the list down refreshes the race results.
 */
abstract class BaseListFragment : Fragment() {
    private var _binding: ListBinding? = null

    /** The list kind, also read as listViewIndex, pageIndex, kind and tabIndex. */
    var listMode = 0
    /**
     * These four aliases always equal listMode, so changing listMode changes all of them.
     */
    val listViewIndex get() = listMode
    val pageIndex get() = listMode
    val kind get() = listMode
    val tabIndex get() = listMode

    @JvmField
    var headerView: View? = null
    var storedIndex = 0
    var raceList: Array<Race>? = null
    var baseAdapter: ArrayAdapterBase? = null
    lateinit var listAdapter: ListAdapter

    var sortMode = 0
    var sortItem: MenuItem? = null
    var champSortItem: MenuItem? = null
    var teamPointsItem: MenuItem? = null
    var exactItem: MenuItem? = null
    var inexactItem: MenuItem? = null
    val sortLastNameIcon = R.drawable.ic_sort_lastname
    val sortTeamIcon = R.drawable.ic_sort_team
    val sortNameIcon = R.drawable.ic_sort_name
    val teamSortNameIcon = R.drawable.ic_sort_name
    val teamSortLastYearIcon = R.drawable.ic_sort_lastyear
    val champSortPointsIcon = R.drawable.ic_sort_points
    val champSortGapAboveIcon = R.drawable.ic_sort_gap_above
    val champSortGapLeaderIcon = R.drawable.ic_sort_gap_leader
    val teamPointsSortPointsIcon = R.drawable.ic_sort_points
    val teamPointsSortGapAboveIcon = R.drawable.ic_sort_gap_above
    val teamPointsSortGapLeaderIcon = R.drawable.ic_sort_gap_leader
    var checkedItem = 0
    var checkedItemId = 0
    var checkedPosition = 0
    var checkedTeamId = 0

    /** Pull-to-refresh goes through DriverListScreen; new results redraw this list. */
    private val refreshScreen = object : DriverListScreen() {
        // Both arguments are ignored. Any refresh ends in redrawing this list through
        // ActivityCallback(2, ...).
        override fun fetchData(nID: Int, nYear: Int) {
            ActivityCallback(2, this@BaseListFragment).invoke(0)
        }
    }

    /**
     * The JvmName keeps this getter from clashing with the getBinding() function on the JVM.
     */
    @get:JvmName("bindingProperty")
    val binding: ListBinding
        get() = _binding!!

    fun getBinding(): ListBinding = _binding!!

    fun requireBinding(): ListBinding = _binding!!

    val listBinding: ListBinding
        get() = _binding!!

    val holder: ListBinding
        get() = _binding!!

    abstract fun createListAdapter(): ListAdapter?

    /** The adapter of the list, as the results refresh rebuilds it. */
    fun createAdapter(): ListAdapter? = createListAdapter()

    // The pager activity opened on a row; subclasses override one of these forms.
    open fun createPagerIntent(index: Int, activity: AppCompatActivity): Intent? = createIntent(index, activity)
    /**
     * Chain: createPagerIntent, then the AppCompatActivity form, then the FragmentActivity form,
     * which returns null. A null intent opens nothing.
     */
    open fun createIntent(index: Int, activity: AppCompatActivity): Intent? = createIntent(index, activity as FragmentActivity)
    open fun createIntent(index: Int, activity: FragmentActivity): Intent? = null

    // The pager beside the list on tablets; subclasses override one of these forms.
    open fun createPagerAdapter(activity: AppCompatActivity): FragmentStateAdapter? = createAdapter(activity)
    /**
     * Same chain for the tablet pager. By default it ends in null, which leaves the pager without
     * an adapter.
     */
    open fun createAdapter(activity: AppCompatActivity): FragmentStateAdapter? = createPagerAdapter(activity as FragmentActivity)
    open fun createPagerAdapter(activity: FragmentActivity): FragmentStateAdapter? = null

    // The saved selection of the list; subclasses override one of these pairs.
    open fun storeSelection(index: Int): Int? = storeTabIndex(index)
    /**
     * With no override, getSavedIndex gives -1 and setSavedIndex returns its index unchanged, so
     * storedSelection is -1 by default.
     */
    open val storedSelection: Int get() = selection ?: 0
    open val selection: Int? get() = currentTabIndex()
    open fun storeTabIndex(index: Int): Int = setSelectedPosition(index) ?: index
    open fun currentTabIndex(): Int = getSelectedPosition() ?: 0
    open fun setSelectedPosition(position: Int): Int? = setSavedIndex(position)
    open fun getSelectedPosition(): Int? = getSavedIndex()
    open fun setSavedIndex(index: Int): Int? = index
    open fun getSavedIndex(): Int? = -1

    fun hostActivity(): AppCompatActivity? = activity as AppCompatActivity?

    fun setMenuEnabled(enabled: Boolean) = setHasOptionsMenu(enabled)

    /** The championship list shows its standings from the first row. */
    fun prepareChampionshipView() {
        binding.listView.setSelection(0)
    }

    /** Puts the pager beside the list (tablets) on the saved selection. */
    fun setupPager() {
        val pager = binding.viewPager ?: return
        pager.adapter = createPagerAdapter(requireActivity() as AppCompatActivity)
        pager.registerOnPageChangeCallback(PagerCallbacks(4, this))
        // coerceAtLeast turns the default -1 into the first page.
        pager.setCurrentItem(storedSelection.coerceAtLeast(0), false)
    }

    /** Selects a row: beside the list on tablets, else in the pager activity. */
    fun selectItem(position: Int) {
        // The selection is stored on both paths, before the row is shown.
        storeSelection(position)
        if (AppGlobals.isTablet() && binding.viewPager != null) {
            // Jumps without animation to the page of the same index.
            binding.viewPager!!.setCurrentItem(position, false)
        } else {
            val intent = createPagerIntent(position, requireActivity() as AppCompatActivity)
            if (intent != null) startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate. Missing arguments keep the current values, and storedIndex
        // then falls back to storedSelection.
        listMode = arguments?.getInt("listview", listMode) ?: listMode
        storedIndex = arguments?.getInt("index", storedSelection) ?: storedSelection
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        _binding = ListBinding(
            view.findViewById(R.id.list),
            view as SwipeRefreshLayout,
            view.findViewById<ViewPager2?>(R.id.list_pager)
        )
        headerView = inflater.inflate(R.layout.list_header, binding.listView, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.adapter = createListAdapter()
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            selectItem(position - binding.listView.headerViewsCount)
        }
        refreshScreen.setupRefresh(true, listMode, RaceApp.donationYear, view, binding.swipeRefresh)
        if (AppGlobals.isTablet()) setupPager()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the list on every resume while remote config is active.
        if (AppGlobals.isRemoteConfigActive()) ActivityCallback(2, this).invoke(0)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The other list kinds, such as 10 countries and 11 tyres, get no menu.
        when (listMode) {
            0 -> inflater.inflate(R.menu.menu_races, menu)
            5, 6, 7 -> inflater.inflate(R.menu.menu_drivers, menu)
            8, 9 -> inflater.inflate(R.menu.menu_standings, menu)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree is not held. Any binding access after this throws.
        _binding = null
    }
}
