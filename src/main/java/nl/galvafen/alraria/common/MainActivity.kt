/*
 * Sets up the app's main screen in one fixed order. It applies night mode, inflates the layout and
 * action bar by hand into bindings, and chooses the start tab. It then shows the pages either
 * through top tabs or through a filtered bottom navigation bar, and finally connects a
 * BillingClient for the donation product. The options menu opens the donation, alarm-settings and
 * filter screens. onResume handles one-time permission steps and update checks. onResume and
 * onRequestPermissionsResult coordinate through shared preference flags, so the exact-alarm step
 * is offered once, on an earlier resume than the notification prompt.
 */
package nl.galvafen.alraria.common

import actions.ActionHelper
import alarm.AlarmScheduler
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.android.billingclient.api.BillingClient
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.alraria.FullyDrawnAction
import app.alraria.MenuActivity
import app.alraria.RaceApp
import app.alraria.ThunkProvider
import app.alraria.ActivityCallback
import com.android.billingclient.api.PendingPurchasesParams
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.settings.NotificationSettingsFragment
import app.ui.settings.DonationDialogFragment
import app.store.AppPrefs
import app.store.AppUpdateHelper
import helpers.PurchaseListener
import databinding.ActionBarBinding
import databinding.ActivityBinding
import holders.CalendarStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.EmojiInit
import app.race.UpdateMode
import navigation.ItemSelectedHandler
import nl.galvafen.alraria.common.ui.main.MainTabsAdapter
import tabs.TabTitleStrategy
import app.menus.MenuUpdater
import app.races.ui.ClickDispatcher
import app.races.ui.PagerCallbacks

class MainActivity : MenuActivity() {

    /**
     * Built in onCreate from views looked up by id. Reading it before onCreate throws, because it
     * is lateinit.
     */
    lateinit var binding: ActivityBinding

    /**
     * Built in onCreate from the inflated action_bar_main view. The listeners and tab setup below
     * read its views back through casts.
     */
    lateinit var bindingActionBar: ActionBarBinding

    /**
     * Created in onCreate. onResume calls either startUpdate or checkForUpdate on it, so onCreate
     * must have run first.
     */
    lateinit var inAppUpdate: AppUpdateHelper

    /**
     * Wait before the notification prompt in onResume: 1500 ms, that is 1.5 s after resume.
     */
    val launchDelayMillis: Long = 1500

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The "theme" preference defaults to true, so without a stored value the app runs in night
        // mode. The mode is set before super.onCreate and before any view is inflated.
        val appTheme = if (AppPrefs.preferences.getBoolean("theme", true)) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
        AppCompatDelegate.setDefaultNightMode(appTheme)
        super.onCreate(savedInstanceState)

        val inflater: LayoutInflater = layoutInflater
        // Inflated with a null parent and attached later through setContentView. Each required
        // child is looked up by id, and a missing one throws NullPointerException naming the
        // resource.
        @SuppressLint("InflateParams") val view: View =
            inflater.inflate(R.layout.activity_main, null, false)

        val bottomNavigationView: BottomNavigationView =
            ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomnavview)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.bottomnavview)
                )
        // main_layout is only checked for presence; the view found is not kept.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.main_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.main_layout)
            )
        val contentLayout: LinearLayout =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.appbar_custom)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.appbar_custom)
                )
        val viewPager: ViewPager2 =
            ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager)
                )
        // The root of activity_main must be a RelativeLayout, or this cast throws
        // ClassCastException.
        val relativeLayout: RelativeLayout = view as RelativeLayout
        binding = ActivityBinding(bottomNavigationView, contentLayout, viewPager, 16)

        setContentView(relativeLayout)

        // Stores the "Race" extra as firstTab, or -1 when the intent carries none.
        RaceApp.let { appLifecycleHelper ->
            val raceExtra = intent.getIntExtra("Race", -1)
            appLifecycleHelper.firstTab = raceExtra
        }
        inAppUpdate = AppUpdateHelper(this, binding.contentLayout)
        // ViewPager2 keeps up to three pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(3)

        // -1 means no race was passed in, so the last loaded tab id from storage is used. For
        // example, extra 3 gives 3; no extra gives lastLoadedTabId().
        val selectedRaceId = RaceApp.firstTab.run {
            if (this == -1) {
                val lastLoadedTabId = RaceApp.storage().lastLoadedTabId()
                lastLoadedTabId
            }
            else this
        }
        binding.viewPager.setAdapter(MainTabsAdapter(this, selectedRaceId))

        val supportActionBar = supportActionBar
        // Assigning the whole option mask leaves only DISPLAY_SHOW_CUSTOM set, so the custom view
        // attached below is shown instead of the default title.
        supportActionBar?.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM

        @SuppressLint("InflateParams") val actionBarView: View =
            inflater.inflate(R.layout.action_bar_main, null, false)
        val textView: TextView =
            ViewBindings.findChildViewById<TextView>(actionBarView, R.id.action_bar_title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + actionBarView.resources.getResourceName(R.id.action_bar_title)
                )
        val appBarLayout: AppBarLayout =
            ViewBindings.findChildViewById<AppBarLayout>(actionBarView, R.id.appbar)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + actionBarView.resources.getResourceName(R.id.appbar)
                )
        val titleView: TextView =
            ViewBindings.findChildViewById<TextView>(actionBarView, R.id.calendartitleview)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + actionBarView.resources.getResourceName(R.id.calendartitleview)
                )
        val titleContainer: LinearLayout =
            ViewBindings.findChildViewById<LinearLayout>(actionBarView, R.id.title_container)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + actionBarView.resources.getResourceName(R.id.title_container)
                )
        val tabLayout: TabLayout =
            ViewBindings.findChildViewById<TabLayout>(actionBarView, R.id.mainNavigation)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + actionBarView.resources.getResourceName(R.id.mainNavigation)
                )
        val actionBarLayout: LinearLayout = actionBarView as LinearLayout
        bindingActionBar = ActionBarBinding(textView, appBarLayout, titleView, titleContainer, tabLayout)

        supportActionBar?.setCustomView(actionBarLayout)
        // The custom view's parent is taken to be the action bar's Toolbar. Zero insets let the
        // custom view start at its left edge.
        val toolbar = actionBarLayout.parent as Toolbar
        toolbar.setContentInsetsAbsolute(0, 0)
        if (supportActionBar != null) {
            val color: Int = ContextCompat.getColor(this, R.color.actionBarColorPrimary)
            supportActionBar.setBackgroundDrawable(ColorDrawable(color))
        }

        val window: Window = this.window
        // statusBarColor only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.actionBarColorPrimaryDark)

        // On the path without remote config, the update helper is registered here and onResume
        // later calls checkForUpdate. With remote config, onResume compares version numbers
        // instead.
        if (!RaceApp.usesRemoteConfig()) {
            inAppUpdate.register()
        }

        (bindingActionBar.titleContainer as LinearLayout).setOnClickListener(ClickDispatcher(1, this))

        // Exactly one navigation style is shown. Top tabs show the app bar and hide the title view
        // and bottom bar; otherwise the app bar is hidden and the bottom bar is used.
        if (RaceApp.usesTopTabs()) {
            val tabLayout2 = bindingActionBar.tabLayout as TabLayout
            val viewPager2 = binding.viewPager
            val tabConfigurationStrategy = TabTitleStrategy(22)
            // The mediator binds one tab to each pager page, with tab titles supplied by
            // TabTitleStrategy, and keeps selection in sync both ways.
            TabLayoutMediator(tabLayout2, viewPager2, tabConfigurationStrategy).attach()
            (bindingActionBar.appBar as AppBarLayout).visibility = View.VISIBLE
            (bindingActionBar.titleView as TextView).visibility = View.GONE
            binding.bottomNavigationView.setVisibility(View.GONE)
        } else {
            (bindingActionBar.appBar as AppBarLayout).visibility = View.GONE
            binding.bottomNavigationView.setVisibility(View.VISIBLE)
            val bottomNavigationMenu: Menu = binding.bottomNavigationView.menu
            // Only the menu items of the configured tabs stay visible.
            for (item in bottomNavigationMenu.children) {
                // Every item is hidden first and shown again if any configured tab has the same
                // menu id. An item with no matching tab therefore ends hidden.
                item.setVisible(false)
                for (tab in RaceApp.tabs()) {
                    if (item.itemId == tab.menuItemId) {
                        item.setVisible(true)
                    }
                }
            }
            // Only the bottom-bar path gets an item listener; the top-tab path relies on the
            // mediator instead.
            binding.bottomNavigationView.setOnItemSelectedListener(ItemSelectedHandler(6, this))
        }

        // Registered in both modes, so page changes are reported however the page was switched.
        binding.viewPager.registerOnPageChangeCallback(PagerCallbacks(1, this))
        // Bound to this activity's lifecycle and enabled from the start, so it handles back
        // presses while the activity is active.
        onBackPressedDispatcher.addCallback(this, true, ActivityCallback(0, this))

        // Any exception in this block ends the billing setup without a message, and onCreate still
        // completes with the rest of the screen in place.
        try {
            val productId = RaceApp.lazyLogger.value
            val settingsRepository = CalendarStore(this, productId)
            // The store becomes the shared donation manager before its BillingClient exists. Code
            // reading it in between sees no client yet.
            RaceApp.donationManager = settingsRepository
            val fetchActivation = FullyDrawnAction(this, 0)
            val initProcessor = BillingClient.newBuilder(this)
            initProcessor.setListener(settingsRepository.tabLayout as PurchaseListener)
            // Pending-purchase support for one-time products is enabled on the builder before the
            // client is built.
            initProcessor.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            val billingClient = initProcessor.build()
            // Stored on the store before connecting. StartupCoroutine later reads it back as
            // receiver.billingClient for the price query.
            settingsRepository.billingClient = billingClient
            billingClient.startConnection(EmojiInit(fetchActivation, 7, settingsRepository))
        } catch (e: Exception) {
        }
    }

    /**
     * The menu reference is saved on the activity before inflation, so MenuUpdater.refresh gets
     * the same menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_main, menu)
        val menuItem = menu.findItem(R.id.action_donate)
        if (menuItem != null) {
            // The donate item is shown only when the "donation" flag is false or unset and
            // RaceApp.isPurchased() is false. For example, an unset flag with no purchase shows
            // it, and either one being true hides it.
            menuItem.setVisible(!AppPrefs.preferences.getBoolean("donation", false) && !RaceApp.isPurchased())
        }
        MenuUpdater.refresh(this, this.menu)
        return true
    }

    /**
     * Handled ids return true. Any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_donate -> {
                DonationDialogFragment().show(supportFragmentManager, "donation")
            }
            R.id.action_alarm_settings -> {
                NotificationSettingsFragment().show(supportFragmentManager, "alarms")
            }
            R.id.action_filter -> {
                ActionHelper.openFilter()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Code 666 matches the notification request made in onResume. An empty grantResults array
        // means the request was interrupted, so neither flag is written and the prompt can come
        // again.
        if (requestCode == 666) {
            if (grantResults.isNotEmpty()) {
                val preferences = AppPrefs.preferences
                val edit = preferences.edit()
                edit.putBoolean("notificationanswered", true)
                edit.apply()
                // Records whether notifications are enabled for the app at system level, rather
                // than reading grantResults.
                val notificationCapable = NotificationManagerCompat.from(RaceApp.instance()).areNotificationsEnabled()
                val edit2 = preferences.edit()
                edit2.putBoolean("notificationsallowed", notificationCapable)
                edit2.apply()
            }
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onResume() {
        super.onResume()
        // Refreshed on every resume, before any of the permission or update steps below.
        RaceApp.lastLaunchCount = RaceApp.storage().launchCount()
        val preferences = AppPrefs.preferences
        // On the first resume with the flag unset, the exact-alarm settings screen is opened on
        // Android 12 and later. The flag is then set on every API level, so this step runs once,
        // and the notification prompt and alarm refresh wait for a later resume.
        if (!preferences.getBoolean("alarmsexactpermissionanswered", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startActivity(
                    Intent(
                        Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:" + packageName)
                    )
                )
            }
            val edit = preferences.edit()
            edit.putBoolean("alarmsexactpermissionanswered", true)
            edit.apply()
        } else {
            if (!preferences.getBoolean("notificationanswered", false) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                // Runs in lifecycleScope, so the delayed prompt is dropped if the activity is
                // destroyed first. After the delay the flag and permission are checked again,
                // because either may have changed meanwhile.
                lifecycleScope.launch {
                    delay(launchDelayMillis)
                    val context = this@MainActivity
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        !AppPrefs.preferences.getBoolean("notificationanswered", false) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            context,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            666
                        )
                    }
                }
            }
            // Runs on each resume once the exact-alarm step has been answered, whether or not the
            // notification prompt was scheduled.
            AlarmScheduler().refreshAlarms(RaceApp.instance(), false)
        }
        if (RaceApp.usesRemoteConfig()) {
            val remoteConfig = RaceApp.remoteConfig
            val firebaseRemoteConfig = remoteConfig.mFirebaseRemoteConfig
            // The remote "app_version" is narrowed to Int and compared with the installed version.
            // For example, remote 42 against local 41 starts the update; 41 against 41 does not.
            if (firebaseRemoteConfig.getLong("app_version").toInt() > RaceApp.appVersion) {
                inAppUpdate.startUpdate()
            }
            // Starts the automatic update mode on every resume when remote config is used,
            // independent of the version check above.
            ActionHelper.start(
                UpdateMode.AUTOMATIC,
                null,
                ActivityCallback(1, this),
                ThunkProvider(1),
                ThunkProvider(1),
            )
        } else {
            // Without remote config, the update check runs on every resume through the helper
            // registered in onCreate.
            inAppUpdate.checkForUpdate()
        }
    }

    companion object {
        @JvmField
        val defaultCode: Int = 0

        @JvmField
        val state: Int = 0
    }

}
