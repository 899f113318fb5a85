/*
 * Tests CallbackHub built from a number and a target, with kind 9, 0 and 6, in six scenarios. They
 * cover an action menu bridge, a menu presenter callback, a delayed submenu opener on hover, a
 * window insets listener, a Gson object constructor and a billing product details listener. Each
 * test hands the hub to real AppCompat, CoordinatorLayout, Gson or billing objects under
 * Robolectric and checks what those objects see afterwards.
 */
package app.support

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.BaseMenuPresenter
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.MenuView
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** CallbackHub's library branches, each driven the way its library caller drives it. */
@RunWith(RobolectricTestRunner::class)
class CallbackHubTest {
    /**
     * One themed context is shared by every menu, view and billing client in this class.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)

    /**
     * Made records that its initializer ran, so a test can tell allocation without a constructor
     * apart from a real constructor call.
     */
    class Made { var ran = false; init { ran = true } }
    /**
     * Failing throws from its initializer, and Hidden has only a private constructor; each drives
     * one failure path of construct.
     */
    class Failing { init { throw IllegalStateException("ctor") } }
    class Hidden private constructor()

    /**
     * A presenter that only records the menus it is asked to close. Item binding and state saving
     * do nothing.
     */
    private inner class Presenter : BaseMenuPresenter(context, 0, 0) {
        val closed = mutableListOf<MenuBuilder>()
        override fun bindItemView(item: MenuItemImpl, itemView: MenuView.ItemView) {}
        override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) { closed += menu }
        override fun onSaveInstanceState(): Parcelable? = null
        override fun onRestoreInstanceState(state: Parcelable) {}
    }

    @Test
    fun kind9HandsMenuItemsAndModeChangesToTheActionMenuView() {
        val view = ActionMenuView(context)
        val clicked = mutableListOf<Int>()
        // The listener reports an item as handled only when its id is 7.
        view.setOnMenuItemClickListener { clicked += it.itemId; it.itemId == 7 }
        view.menu.add(0, 7, 0, "Share")
        view.menu.add(0, 8, 0, "About")
        val modes = mutableListOf<MenuBuilder>()
        view.setMenuCallbacks(object : MenuPresenter.Callback {
            override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}
            override fun onOpenSubMenu(subMenu: MenuBuilder) = false
        }, object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem) = false
            override fun onMenuModeChange(menu: MenuBuilder) { modes += menu }
        })

        // A separate menu whose callback is the hub. Ids 7 and 8 match the view's menu; id 9
        // exists only here.
        val popup = MenuBuilder(context)
        popup.setCallback(CallbackHub(9, view))
        assertTrue(popup.performItemAction(popup.add(0, 7, 0, "Share"), 0))
        assertFalse(popup.performItemAction(popup.add(0, 8, 0, "About"), 0))
        // Id 9 is not in the view's menu, so it never reaches the listener, which the clicked list
        // of 7 and 8 confirms.
        assertFalse(popup.performItemAction(popup.add(0, 9, 0, "Missing"), 0))
        assertEquals(listOf(7, 8), clicked)

        // A mode change on this menu reaches the view's callback carrying the view's own menu, not
        // popup.
        popup.changeMenuMode()
        assertEquals(listOf(view.menu), modes)
    }

    @Test
    fun presenterCallbackClosesTheRootAndForwardsOnlySubmenus() {
        val root = MenuBuilder(context)
        val rootWatcher = Presenter()
        root.addMenuPresenter(rootWatcher)
        // Closing sub should also close its root, which rootWatcher records, and should forward
        // sub to the presenter's callback.
        val sub = root.addSubMenu(0, 5, 0, "More") as SubMenuBuilder
        val closed = mutableListOf<Pair<MenuBuilder, Boolean>>()
        val opened = mutableListOf<MenuBuilder>()
        val presenter = Presenter()
        presenter.setCallback(object : MenuPresenter.Callback {
            override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) { closed += menu to allMenusAreClosing }
            override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean { opened += subMenu; return true }
        })
        // Typed as the interface, so only the MenuPresenter.Callback methods are exercised.
        val hub: MenuPresenter.Callback = CallbackHub(0, presenter)

        hub.onCloseMenu(sub, true)
        assertEquals(listOf(root), rootWatcher.closed)
        assertEquals(listOf(sub to true), closed)
        // Closing root itself is forwarded to the presenter's callback, but root is not closed a
        // second time through its presenters, so rootWatcher still holds one entry.
        hub.onCloseMenu(root, false)
        assertEquals(listOf(root), rootWatcher.closed)
        assertEquals(listOf(sub to true, root to false), closed)

        // Only a submenu is forwarded. Root gives false without reaching the callback, while sub
        // returns the callback's true.
        assertFalse(hub.onOpenSubMenu(root))
        assertTrue(hub.onOpenSubMenu(sub))
        assertEquals(listOf(sub), opened)
        presenter.setCallback(null)
        // With no callback on the presenter, the hub returns false even for a submenu.
        assertFalse(hub.onOpenSubMenu(sub))
    }

    @Test
    fun hoverOpensTheSubmenuAfter200msUnlessTheHoverLeaves() {
        val handler = Handler(Looper.getMainLooper())
        val hub = CallbackHub(0, handler)
        val menu = MenuBuilder(context)
        var opened = 0
        // item is the submenu's own item. Its click adds 1 and plain's adds 10, so the count shows
        // which item fired.
        val item = menu.addSubMenu(0, 3, 0, "Sub").item.setOnMenuItemClickListener { opened++; true }
        val plain = menu.add(0, 4, 0, "Plain").setOnMenuItemClickListener { opened += 10; true }
        val looper = shadowOf(Looper.getMainLooper())

        hub.onItemHoverEnter(menu, item)
        // Nothing runs at 199 ms. One more millisecond reaches the 200 ms delay, and the submenu
        // item fires once.
        looper.idleFor(Duration.ofMillis(199))
        assertEquals(0, opened)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(1, opened)

        hub.onItemHoverEnter(menu, item)
        // Leaving before the delay cancels the pending open, so 300 ms later the count is still 1.
        hub.onItemHoverExit(menu, item)
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(1, opened)

        hub.onItemHoverEnter(menu, item)
        looper.idleFor(Duration.ofMillis(100))
        // Hovering another item 100 ms in drops the pending open, and neither item fires, so the
        // count stays 1.
        hub.onItemHoverEnter(menu, plain)
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(1, opened)
    }

    @Test
    fun insetsListenerRedrawsOnlyForNewInsets() {
        // Builds insets whose only system bar inset is px at the top.
        fun top(px: Int) = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, px, 0, 0)).build()
        val layout = CoordinatorLayout(context)
        layout.fitsSystemWindows = true
        ViewCompat.dispatchApplyWindowInsets(layout, top(50))
        assertEquals(top(50), layout.lastWindowInsets)

        ViewCompat.setOnApplyWindowInsetsListener(layout, CallbackHub(0, layout))
        // Drawing is turned off and a full layout is done, so that dispatching the same 50 px
        // insets again can be shown to change neither.
        layout.setWillNotDraw(true)
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 100, 100)
        ViewCompat.dispatchApplyWindowInsets(layout, top(50))
        assertTrue(layout.willNotDraw())
        assertFalse(layout.isLayoutRequested)

        // New 80 px insets come back unchanged, turn drawing back on and request a layout.
        assertEquals(top(80), ViewCompat.dispatchApplyWindowInsets(layout, top(80)))
        assertFalse(layout.willNotDraw())
        assertTrue(layout.isLayoutRequested)
        layout.layout(0, 0, 100, 100)
        assertFalse(layout.isLayoutRequested)
        // Once layout clears the request, 90 px insets request another. Insets of 0 then turn
        // drawing off again.
        ViewCompat.dispatchApplyWindowInsets(layout, top(90))
        assertTrue(layout.isLayoutRequested)
        ViewCompat.dispatchApplyWindowInsets(layout, top(0))
        assertTrue(layout.willNotDraw())
    }

    @Test
    fun constructBuildsWithoutOrWithTheConstructor() {
        // Kind 6 allocates without running the initializer, so ran stays false and Failing comes
        // back without throwing.
        val unsafe: ObjectConstructor<Any> = CallbackHub(6, Made::class.java)
        assertFalse((unsafe.construct() as Made).ran)
        assertTrue(CallbackHub(6, Failing::class.java).construct() is Failing)

        // Kind 0 with a Constructor calls it, so ran is true. An exception thrown inside comes
        // back wrapped in a RuntimeException with the original as its cause.
        val byConstructor: ObjectConstructor<Any> = CallbackHub(0, Made::class.java.getDeclaredConstructor())
        assertTrue((byConstructor.construct() as Made).ran)
        val failing = assertThrows(RuntimeException::class.java) { CallbackHub(0, Failing::class.java.getDeclaredConstructor()).construct() }
        assertTrue(failing.message!!.startsWith("Failed to invoke constructor"))
        assertTrue(failing.cause is IllegalStateException)
        // A private constructor that was not made accessible fails with a RuntimeException
        // wrapping IllegalAccessException.
        val hidden = assertThrows(RuntimeException::class.java) { CallbackHub(0, Hidden::class.java.getDeclaredConstructor()).construct() }
        assertTrue(hidden.message!!.startsWith("Unexpected IllegalAccessException occurred (Gson 2.11.0)"))
        assertTrue(hidden.cause is IllegalAccessException)
    }

    @Test
    fun productDetailsResponseCompletesTheDeferred() {
        val client = BillingClient.newBuilder(context).setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId("donation").setProductType(BillingClient.ProductType.INAPP).build()
        val deferred = CompletableDeferred<ProductDetailsResult>()
        // The result arrives through the main looper, so the deferred stays open until the looper
        // is idled.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build(), CallbackHub(0, deferred))
        assertFalse(deferred.isCompleted)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(deferred.isCompleted)
        val result = runBlocking { deferred.await() }
        // The response code is OK and the list is present; its contents are not checked.
        assertEquals(BillingClient.BillingResponseCode.OK, result.billingResult.responseCode)
        assertNotNull(result.productDetailsList)
    }
}
