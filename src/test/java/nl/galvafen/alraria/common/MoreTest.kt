/*
 * Opens MainActivity's more tab, picks a tab inside it, and checks the countries and tyres lists
 * and the pagers their rows open. moreTab launches the activity, drains started activities and
 * selects navigation_more. It finds the outer fragment by the main pager's current item and the
 * inner list fragment by the tab index, both through "f" tags. tap clicks a row after offsetting
 * for header views, then starts the activity named by the recorded intent. Lists are read from
 * ListView children, which covers only laid-out rows, so every row must fit on the configured
 * screen.
 */
package nl.galvafen.alraria.common

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.store.AppPrefs
import base.BaseListFragment
import nl.galvafen.alraria.common.ui.main.countries.CountriesPager
import nl.galvafen.alraria.common.ui.main.tyres.TyresPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.countries.CountriesFragment
import ui.tabs2.MainTabsFragment
import tyres.TyresTabs

/** J14/J15: the countries and tyres lists of the more tab, and the pages they open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MoreTest {
    private lateinit var main: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The more tab as the bottom navigation shows it, on its [tab]th list. */
    private fun moreTab(tab: Int): BaseListFragment {
        main = Launched.start(MainActivity::class.java).get()
        idle()
        // Popping every recorded intent leaves the queue empty, so tap reads only the intent its
        // click produced.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        main.binding.bottomNavigationView.selectedItemId = R.id.navigation_more
        idle()
        // The cast fails unless the current main page is a MainTabsFragment.
        val more = main.supportFragmentManager.findFragmentByTag("f${main.binding.viewPager.currentItem}") as MainTabsFragment
        // The !! fails if the tab layout has fewer tabs than the index asks for.
        more.binding.tabLayout.getTabAt(tab)!!.select()
        idle()
        return more.childFragmentManager.findFragmentByTag("f$tab") as BaseListFragment
    }

    /** Taps row [position] and starts the activity that the tap asks for. */
    private fun <T : AppCompatActivity> tap(list: ListView, position: Int, cls: Class<T>): T {
        // Positions include header views: row 5 behind one header is position 6.
        val at = list.headerViewsCount + position
        list.performItemClick(list.getChildAt(at), at, list.adapter.getItemId(at))
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Launched.start(cls, intent).get().also { idle() }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @After
    fun forgetStoredState() {
        AppPrefs.prefs.edit().clear().commit()
        Launched.closeAll()
    }

    @Test
    fun countriesListShowsEachCountryAndOpensItsPage() {
        val fragment = moreTab(0)
        assertTrue(fragment is CountriesFragment)
        val list = fragment.binding.listView
        // Only views with a countryName child are kept, which drops any header.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.countryName) != null }
        // The types text joins what a country has with " / ". "both" stands for a GP plus team and
        // drivers.
        val both = "GP / team / drivers"
        val noGp = "team / drivers"
        assertEquals(listOf(
            "Brazil" to both, "Colombia" to noGp, "France" to noGp, "Germany" to noGp, "Great Britain" to both,
            "Japan" to "GP / drivers", "Netherlands" to both, "Spain" to both, "Switzerland" to noGp,
            "The Philippines" to noGp, "United States" to both,
        ), rows.map { it.text(R.id.countryName) to it.text(R.id.countryTypes) })
        // The flag is compared pixel by pixel with a fresh decode of flag_japan, because the
        // drawable's bitmap is a different object.
        val flag = (rows[5].findViewById<ImageView>(R.id.imageview).drawable as BitmapDrawable).bitmap
        assertTrue(flag.sameAs(BitmapFactory.decodeResource(main.resources, R.drawable.flag_japan)))

        val pager = tap(list, 5, CountriesPager::class.java)
        assertEquals("Countries", pager.supportActionBar!!.title)
        assertEquals(5, pager.getBinding().viewPager.currentItem)
        val page = pager.supportFragmentManager.findFragmentByTag("f5")!!.requireView()
        assertEquals("Japan", page.text(R.id.countryName))
        // Japan's counts (1 GP, 0 teams, 2 drivers) match the "GP / drivers" types shown in its
        // row.
        assertEquals("1 GP / 0 teams / 2 drivers", page.text(R.id.countryCounts))
        val races = page.findViewById<LinearLayout>(R.id.countryRaces)
        assertEquals(listOf("Japanese Grand Prix"), (0 until races.childCount).map { (races.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun tyresListShowsTheTyresAndOpensTheTappedOne() {
        val fragment = moreTab(1)
        assertTrue(fragment is TyresTabs)
        val list = fragment.binding.listView
        // Tyre rows are plain TextViews, so filterIsInstance keeps exactly them.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TextView>()
        assertEquals(listOf("Soft", "Medium", "Hard", "Intermediate", "Wet"), rows.map { it.text.toString() })

        // Row 2, Hard, opens the tyres pager on page 2, whose fragment is itself a TextView.
        val pager = tap(list, 2, TyresPager::class.java)
        assertEquals("Tyres", pager.supportActionBar!!.title)
        assertEquals(2, pager.getBinding().viewPager.currentItem)
        assertEquals("Hard", (pager.supportFragmentManager.findFragmentByTag("f2")!!.requireView() as TextView).text.toString())
    }
}
