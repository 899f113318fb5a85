/*
 * Runs the app's one-time startup as an Android Application and keeps the results as static state
 * on its companion object, which also extends AppGlobals. onCreate works in a fixed order. It
 * records the instance, reads version data and copies boolean resources into Preference flags. It
 * then builds driver, catalog and menu data, sets up notification channels and exact-alarm
 * preferences, and loads the bundled race results when they beat the stored ones. Last, it
 * refreshes both widgets and picks the night mode. Most companion fields are lateinit and only get
 * values inside onCreate, so reading them earlier throws UninitializedPropertyAccessException;
 * later steps also read flags set earlier in the same method, so moving the flag block changes
 * which menus and channels are built.
 */
package app.alraria

import app.catalog.Catalog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.ListView
import base.BaseApplication
import base.ContextHelper
import calendar.CountryList
import androidx.core.content.pm.PackageInfoCompat
import data.DataHolder
import data.SeasonData
import java.time.LocalDateTime
import java.time.ZoneOffset
import json.JsonParser
import menu.MenuTab
import ui.tabs.updateChampionship
import nl.galvafen.alraria.common.R
import app.model.Driver
import nl.galvafen.alraria.common.BootReceiver
import nl.galvafen.alraria.common.Widget2Provider
import nl.galvafen.alraria.common.WidgetProvider
import app.race.RaceResultList
import settings.Preference
import storage.RemoteConfig
import app.store.AppPrefs
import androidx.appcompat.app.AppCompatDelegate
import util.ComparatorUtil

/**
 * Abstract, with both lifecycle overrides final, so a subclass is what gets instantiated, but it
 * cannot change the startup sequence below.
 */
abstract class RaceApp : BaseApplication() {
    public final override fun attachBaseContext(base: Context) {
        // Runs before super.attachBaseContext, so at this moment the application has no base
        // context attached yet.
        ContextHelper.attach(this)
        super.attachBaseContext(base)
    }

    final override fun onCreate() {
        super.onCreate()

        // Stored first so the lateinit instance is set before any later startup step needs the
        // application object; any read before onCreate throws.
        instance = this

        // Enable the boot receiver
        val receiver = ComponentName(this, BootReceiver::class.java)
        // Turns the boot receiver on at runtime, on every launch; DONT_KILL_APP stops the platform
        // from killing the running process when the component's state changes.
        this.getPackageManager().setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        // Get app info
        try {
            // API 33 and up use the PackageInfoFlags overload; older releases take the int-flag
            // overload in the else branch, and both branches compute the same three values.
            if (Build.VERSION.SDK_INT >= 33)
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).let {
                    versionCode = when {
                        // getLongVersionCode packs the major version into the high 32 bits, and
                        // toInt keeps only the low 32 bits, which hold the plain versionCode.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> PackageInfoCompat.getLongVersionCode(it).toInt()
                        else -> @Suppress("DEPRECATION") it.versionCode
                    }
                    // Only a four-digit version code yields a year: its first two digits plus
                    // 2000, so 2415 gives 24 + 2000 = 2024. Any other length, such as 315 or
                    // 24150, gives 2021.
                    donationYear = if (versionCode.toString().length == 4) versionCode.toString()
                        .substring(0, 2).toInt() + 2000 else 2021
                    // versionName is nullable, and toString() turns a null into the text "null".
                    versionName = it.versionName.toString()
                }
            else packageManager.getPackageInfo(packageName, 0).let {
                versionCode = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> PackageInfoCompat.getLongVersionCode(it).toInt()
                    else -> @Suppress("DEPRECATION") it.versionCode
                }
                donationYear = if (versionCode.toString().length == 4) versionCode.toString()
                    .substring(0, 2).toInt() + 2000 else 2021
                versionName = it.versionName.toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }

        // If the package lookup threw, versionCode and donationYear keep their initial 0, so
        // titleToken becomes 0 too.
        titleToken = donationYear

        // Set flags
        donationSetting.set(AppGlobals.flagProperties[0], resources.getBoolean(R.bool.donation))
        // Tablets start with tab 0 selected; elsewhere selectedTab keeps its initial -1.
        if (AppGlobals.isTablet2()) selectedTab = 0
        // Each flag is stored under its own flagProperties index, and later reads must use the
        // same index: 6 is read back for driverSetting, 13 decides the bottom menu and 5 gates the
        // notification channels.
        themeSetting.set(AppGlobals.flagProperties[1], resources.getBoolean(R.bool.themeflag))
        driverSetting.set(AppGlobals.flagProperties[6], resources.getBoolean(R.bool.notificationflag))
        sprintSetting.set(AppGlobals.flagProperties[7], resources.getBoolean(R.bool.sprintflag))
        teamSetting.set(AppGlobals.flagProperties[8], resources.getBoolean(R.bool.suggestionsflag))
        animationSetting.set(AppGlobals.flagProperties[9], resources.getBoolean(R.bool.updatecheckflag))
        sessionSetting.set(AppGlobals.flagProperties[2], resources.getBoolean(R.bool.listflag))
        alarmSetting.set(AppGlobals.flagProperties[3], resources.getBoolean(R.bool.bigflag))
        dateSetting.set(AppGlobals.flagProperties[5], resources.getBoolean(R.bool.navigationdrawerstartflag))
        widgetSetting.set(AppGlobals.flagProperties[11], resources.getBoolean(R.bool.testdriversflag))
        // Needs both the resource flag and hasRaceResults(); the five flags after localeSetting
        // follow the same AND rule, so without race results all six end up false whatever the
        // resources say.
        raceSetting.set(
            AppGlobals.flagProperties[12],
            resources.getBoolean(R.bool.raceresultsflag) && AppGlobals.hasRaceResults()
        )
        // Unlike its neighbours this one is an OR: either the resource flag or online race results
        // turns it on.
        localeSetting.set(
            AppGlobals.flagProperties[15],
            resources.getBoolean(R.bool.onlineresultsflag) || AppGlobals.isRaceResultsOnline()
        )
        championshipSetting.set(
            AppGlobals.flagProperties[4],
            resources.getBoolean(R.bool.topnavigationflag) && AppGlobals.hasRaceResults()
        )
        navigationSetting.set(
            AppGlobals.flagProperties[13],
            resources.getBoolean(R.bool.standingsflag) && AppGlobals.hasRaceResults()
        )
        resultSetting.set(
            AppGlobals.flagProperties[14],
            resources.getBoolean(R.bool.widgetflag) && AppGlobals.hasRaceResults()
        )
        updateSetting.set(
            AppGlobals.flagProperties[16],
            resources.getBoolean(R.bool.bothsessionsflag) && AppGlobals.hasRaceResults()
        )
        standingsSetting.set(
            AppGlobals.flagProperties[10],
            resources.getBoolean(R.bool.searchflag) && AppGlobals.hasRaceResults()
        )

        // Set animation values
        shortAnimDuration =
            AppGlobals.getAppResources().getInteger(android.R.integer.config_shortAnimTime)
                .toLong() / 2
        // All three durations are the platform's configured animation times halved with long
        // division; a 400 ms medium time becomes 200 ms.
        mediumAnimDuration =
            AppGlobals.getAppResources().getInteger(android.R.integer.config_mediumAnimTime)
                .toLong() / 2
        longAnimDuration =
            AppGlobals.getAppResources().getInteger(android.R.integer.config_longAnimTime)
                .toLong() / 2

        raceDrivers = SeasonData()
        // The test drivers are a fixed list of 21 Driver entries built in code, and the first
        // argument differs for every entry.
        testDrivers = SeasonData(0).apply {
            drivers = arrayOf(
                Driver(100, 0, "Miki", "", "Koyama", "KOY", R.drawable.flag_japan, R.drawable.flag_big_japan, 1997, 9, 5, 0, 0, 0, 0, 0.0f, 0, 0, 0, 1, 0, false),
                Driver(110, 0, "Jak", "", "Crawford", "CRA", R.drawable.flag_usa, R.drawable.flag_big_usa, 2005, 5, 2, 0, 0, 0, 0, 0.0f, 0, 0, 1, 1, 0, false),
                Driver(111, 0, "Cloe", "", "Chambers", "CHA", R.drawable.flag_usa, R.drawable.flag_big_usa, 2004, 6, 14, 0, 0, 0, 0, 0.0f, 0, 0, 1, 2, 0, false),
                Driver(112, 0, "Nerea", "", "Marti", "MAR", R.drawable.flag_spain, R.drawable.flag_big_spain, 2002, 1, 2, 0, 0, 0, 0, 0.0f, 0, 0, 1, 3, 0, false),
                Driver(120, 0, "Beitske", "", "Visser", "VIS", R.drawable.flag_netherlands, R.drawable.flag_big_netherlands, 1995, 3, 10, 0, 0, 0, 0, 0.0f, 0, 0, 2, 1, 0, false),
                Driver(121, 0, "Jessica", "", "Edgar", "EDG", R.drawable.flag_greatbritain, R.drawable.flag_big_greatbritain, 2005, 3, 15, 0, 0, 0, 0, 0.0f, 0, 0, 2, 2, 0, false),
                Driver(130, 0, "Alice", "", "Powell", "POW", R.drawable.flag_greatbritain, R.drawable.flag_big_greatbritain, 1993, 1, 26, 0, 0, 0, 0, 0.0f, 0, 0, 3, 1, 0, false),
                Driver(131, 0, "Alisha", "", "Palmowski", "PAL", R.drawable.flag_greatbritain, R.drawable.flag_big_greatbritain, 2006, 9, 21, 0, 0, 0, 0, 0.0f, 0, 0, 3, 2, 0, false),
                Driver(140, 0, "Jamie", "", "Chadwick", "CDW", R.drawable.flag_greatbritain, R.drawable.flag_big_greatbritain, 1998, 5, 20, 0, 0, 0, 0, 0.0f, 0, 0, 4, 1, 0, false),
                Driver(141, 0, "Lilou", "", "Wadoux", "WAD", R.drawable.flag_france, R.drawable.flag_big_france, 2001, 4, 10, 0, 0, 0, 0, 0.0f, 0, 0, 4, 2, 0, false),
                Driver(150, 0, "Lena ", "", "B\u00fchler", "BUH", R.drawable.flag_switzerland, R.drawable.flag_big_switzerland, 1997, 7, 9, 0, 0, 0, 0, 0.0f, 0, 0, 5, 1, 0, false),
                Driver(160, 0, "Tatiana", "", "Calderon", "CAL", R.drawable.flag_colombia, R.drawable.flag_big_colombia, 1993, 10, 3, 0, 0, 0, 0, 0.0f, 0, 0, 6, 1, 0, false),
                Driver(161, 0, "Carrie", "", "Schreiner", "SCH", R.drawable.flag_germany, R.drawable.flag_big_germany, 1998, 9, 14, 0, 0, 0, 0, 0.0f, 0, 0, 6, 2, 0, false),
                Driver(170, 0, "Bianca", "", "Bustamante", "BUS", R.drawable.flag_thephilippines, R.drawable.flag_big_thephilippines, 2005, 1, 19, 0, 0, 0, 0, 0.0f, 0, 0, 7, 1, 0, false),
                Driver(171, 0, "Ella", "", "Lloyd", "FLO", R.drawable.flag_greatbritain, R.drawable.flag_big_greatbritain, 2005, 7, 20, 0, 0, 0, 0, 0.0f, 0, 0, 7, 2, 0, false),
                Driver(181, 3, "Simona", "de", "Silvestro", "SIL", R.drawable.flag_switzerland, R.drawable.flag_big_switzerland, 1988, 9, 1, 11, 0, 0, 0, 4.0f, 0, 0, 8, 2, 0, false),
                Driver(192, 3, "S\u00e9rgio", "Sette", "Camara", "SET", R.drawable.flag_brazil, R.drawable.flag_big_brazil, 1998, 5, 23, 66, 0, 0, 0, 43.0f, 0, 0, 9, 1, 0, false),
                Driver(190, 0, "Sophia", "", "Fl\u00f6rsch", "FLO", R.drawable.flag_germany, R.drawable.flag_big_germany, 2000, 12, 1, 0, 0, 0, 0, 0.0f, 0, 0, 9, 2, 0, false),
                Driver(191, 0, "Abbi", "", "Pulling", "PUL", R.drawable.flag_greatbritain, R.drawable.flag_big_greatbritain, 2003, 3, 21, 0, 0, 0, 0, 0.0f, 0, 0, 9, 3, 0, false),
                Driver(200, 0, "Marta", "", "Garcia", "GAR", R.drawable.flag_spain, R.drawable.flag_big_spain, 2000, 8, 9, 0, 0, 0, 0, 0.0f, 0, 0, 10, 1, 0, false),
                Driver(201, 0, "Gabriela", "", "Jilkova", "JIL", R.drawable.flag_thephilippines, R.drawable.flag_big_thephilippines, 1995, 4, 2, 0, 0, 0, 0, 0.0f, 0, 0, 10, 2, 0, false)
            )
        }
        // Race drivers come first and test drivers after them in the combined array; the +
        // operator builds a fresh array, so this list and the all-drivers list below are separate
        // arrays holding the same Driver objects.
        champDrivers = SeasonData()

        // Combine race and test drivers
        AppGlobals.getChampDrivers().drivers =
            AppGlobals.getRaceDrivers().getDriverArray() + AppGlobals.getTestDrivers().getDriverArray()

        seasonResults = SeasonData()
        // Gets its own array from the same concatenation, so reordering one list leaves the other
        // unchanged.
        AppGlobals.getAllDrivers().drivers =
            AppGlobals.getRaceDrivers().getDriverArray() + AppGlobals.getTestDrivers().getDriverArray()

        races = Catalog()
        driversData = DataHolder()
        teamsData = DataHolder()
        // Receives whatever the three AppGlobals getters return at this point, so it comes after
        // the catalog and data holders are created.
        calendarRepository = CountryList(
            AppGlobals.getRaces(),
            AppGlobals.getAllDrivers(),
            AppGlobals.getTeams()
        )

        // Determine schedule resource
        scheduleResourceId = R.raw.race_results
        driverSetting.get(AppGlobals.flagProperties[6])
        val points = listOf("25", "18", "15", "12", "10", "8", "6", "4", "2", "1")

        // Define menu items
        mainMenuItems =
            if (navigationSetting.get(AppGlobals.flagProperties[13]) as Boolean) {
                // Five tabs, with the championship tab between drivers and more, only when
                // navigationSetting is true, which needs both the standings resource flag and race
                // results; the else branch is the same list without that tab.
                arrayOf(
                    MenuTab(
                        R.string.calendar,
                        MenuKey.CALENDAR,
                        R.drawable.ic_calendar,
                        R.id.navigation_2
                    ),
                    MenuTab(
                        R.string.teams,
                        MenuKey.TEAMS,
                        R.drawable.ic_team,
                        R.id.navigation_teams
                    ),
                    MenuTab(
                        R.string.drivers,
                        MenuKey.DRIVERS,
                        R.drawable.ic_driver,
                        R.id.navigation_drivers
                    ),
                    MenuTab(
                        R.string.championship,
                        MenuKey.CHAMPS,
                        R.drawable.ic_trophy,
                        R.id.navigation_champs
                    ),
                    MenuTab(
                        R.string.more,
                        MenuKey.MORE,
                        R.drawable.ic_more,
                        R.id.navigation_more
                    )
                )
            } else {
                arrayOf(
                    MenuTab(
                        R.string.calendar,
                        MenuKey.CALENDAR,
                        R.drawable.ic_calendar,
                        R.id.navigation_2
                    ),
                    MenuTab(
                        R.string.teams,
                        MenuKey.TEAMS,
                        R.drawable.ic_team,
                        R.id.navigation_teams
                    ),
                    MenuTab(
                        R.string.drivers,
                        MenuKey.DRIVERS,
                        R.drawable.ic_driver,
                        R.id.navigation_drivers
                    ),
                    MenuTab(
                        R.string.more,
                        MenuKey.MORE,
                        R.drawable.ic_more,
                        R.id.navigation_more
                    )
                )
            }

        // Sub-tab entries use 0 for both the icon and the navigation id, unlike the bottom menu
        // entries.
        TEAM_TAB = arrayOf(
            MenuTab(
                R.string.teams,
                MenuKey.TEAMS_TEAMS,
                0,
                0
            )
        )
        driverMenuItems = arrayOf(
            MenuTab(
                R.string.drivers,
                MenuKey.DRIVERS_DRIVERS,
                0,
                0
            ),
            MenuTab(
                R.string.testdrivers,
                MenuKey.DRIVERS_TESTDRIVERS,
                0,
                0
            )
        )

        // Championship sub-tabs, with the driver entry first and the team entry second.
        driverChampMenuItems = arrayOf(
            MenuTab(
                R.string.drivers,
                MenuKey.DRIVERS_CHAMPS,
                0,
                0
            ),
            MenuTab(
                R.string.teams,
                MenuKey.TEAMS_CHAMPS,
                0,
                0
            )
        )

        MORE_TAB = arrayOf(
            MenuTab(
                R.string.countries,
                MenuKey.MORE_COUNTRIES,
                0,
                0
            ),
            MenuTab(
                R.string.tyres,
                MenuKey.MORE_TYRES,
                0,
                0
            )
        )

        // Notification channels
        if (dateSetting.get(AppGlobals.flagProperties[5]) as Boolean) {
            // Channels exist only on API 26 and up, and this block runs only while dateSetting,
            // flag index 5, is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // The race channel is always created; the five session channels below only
                    // when isF12() holds.
                    ComparatorUtil.createNotificationChannel(
                        "Race Reminder",
                        AppGlobals.getInstance().getString(R.string.race_notification),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    if (AppGlobals.isF12()) {
                        ComparatorUtil.createNotificationChannel(
                            "SQ Reminder",
                            AppGlobals.getInstance().getString(R.string.sq_notification),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        ComparatorUtil.createNotificationChannel(
                            "Q Reminder",
                            AppGlobals.getInstance().getString(R.string.quali_notification),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        // The practice channels use default importance while the three above use
                        // high; the session number is appended to the shared practice label.
                        ComparatorUtil.createNotificationChannel(
                            "P1 Reminder",
                            AppGlobals.getInstance()
                                .getString(R.string.practice_notification) + " 1",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        ComparatorUtil.createNotificationChannel(
                            "P2 Reminder",
                            AppGlobals.getInstance()
                                .getString(R.string.practice_notification) + " 2",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        ComparatorUtil.createNotificationChannel(
                            "P3 Reminder",
                            AppGlobals.getInstance()
                                .getString(R.string.practice_notification) + " 3",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                    }
                }
                val notificationManager: NotificationManager =
                    AppGlobals.getInstance()
                        .getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Clears every notification the app currently shows, on every start where this
                // block runs.
                notificationManager.cancelAll()
            }
        }

        // Before Android 12 exact alarms need no user grant, so both preferences are stored as
        // already allowed and answered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val prefs = AppPrefs.prefs
            val editor = prefs.edit()
            editor.putBoolean("alarmscansetexact", true)
            editor.apply()
            val editor2 = prefs.edit()
            editor2.putBoolean("alarmsexactpermissionanswered", true)
            editor2.apply()
        }

        // remoteConfig is only assigned here, so reading it while remote config is inactive
        // throws.
        if (AppGlobals.isRemoteConfigActive()) remoteConfig = RemoteConfig()
        if (AppGlobals.hasRaceResults()) {
            // 0 is the field's unset value; onCreate assigned the raw resource just above.
            if (scheduleResourceId != 0) {
                val inputStream =
                    AppGlobals.getAppResources()
                        .openRawResource(scheduleResourceId)
                // The buffer is sized from available() and filled by a single read call before it
                // is decoded as UTF-8.
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer, 0, size)
                inputStream.close()
                val json = String(buffer, Charsets.UTF_8)
                val newSchedule = JsonParser().parse(RaceResultList::class.java, json)
                // Keeps the stored results unless the bundled ones are newer, the stored version
                // is 0 or the bundled version is 0: stored 5 with bundled 7 saves, stored 7 with
                // bundled 5 keeps the stored copy, and a bundled 0 always overwrites.
                if (newSchedule.getVersion() > AppPrefs.loadRaceResults()
                        .getVersion() || AppPrefs.loadRaceResults().getVersion() == 0 || newSchedule.getVersion() == 0
                ) {
                    AppPrefs.saveRaceResults(newSchedule)
                    val prefs = AppPrefs.prefs
                    // Backdates the last-update stamp by the auto-update interval plus one hour;
                    // with the default 24 hours that is 25 × 3600 = 90000 seconds before now, so
                    // the stamp already reads as older than the interval.
                    val date = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) -
                            (prefs.getInt(
                                "autoupdate",
                                24
                            ) + 1) * 3600
                    val editor = prefs.edit()
                    editor.putLong("raceresultslastupdated", date)
                    editor.apply()
                }
            }
            // Set whether or not the bundled copy was saved; without race results this lateinit
            // stays unset.
            currentRaceResults = AppPrefs.loadRaceResults()
            // Runs only after currentRaceResults has been assigned, and only when race results
            // exist.
            updateChampionship()
            ComparatorUtil.setDataLoaded(true)
        }

        // Despite its name, appLaunchCount receives the catalog's race count here.
        appLaunchCount = AppGlobals.getRaces().getRaceCount()
        val prefs = AppPrefs.prefs
        // A stored year that differs from donationYear clears the donation flag; with nothing
        // stored the default 2024 is compared, so a build yielding 2025 resets it. This method
        // never writes donationyear, so the reset repeats on every start until something else
        // stores the current year.
        if (prefs.getInt("donationyear", 2024) != donationYear) {
            val editor = prefs.edit()
            editor.putBoolean("donation", false)
            editor.apply()
        }

        // App Widgets
        val i = Intent(AppGlobals.getInstance().getApplicationContext(), WidgetProvider::class.java)
        // An explicit intent naming the provider class reaches only that provider; both widgets
        // get the same action.
        i.setAction("nl.deepweb.alraria.WIDGET_UPDATE")
        AppGlobals.getInstance().getApplicationContext().sendBroadcast(i)
        val i2 =
            Intent(AppGlobals.getInstance().getApplicationContext(), Widget2Provider::class.java)
        i2.setAction("nl.deepweb.alraria.WIDGET_UPDATE")
        AppGlobals.getInstance().getApplicationContext().sendBroadcast(i2)

        // theme defaults to true, so dark mode is the default; only MODE_NIGHT_NO and
        // MODE_NIGHT_YES are ever chosen here, never following the system.
        if (!prefs.getBoolean("theme", true)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    /**
     * The companion extends AppGlobals, so its inherited members and the fields below are all
     * reachable through RaceApp and last for the whole process.
     */
    companion object : AppGlobals() {
        lateinit var raceDrivers: SeasonData
        lateinit var testDrivers: SeasonData
        lateinit var champDrivers: SeasonData
        lateinit var seasonResults: SeasonData
        lateinit var teamsData: DataHolder
        lateinit var driversData: DataHolder
        /**
         * Java callers see this getter as racesValue(); storage() below returns the same field.
         */
        @get:JvmName("racesValue")
        lateinit var races: Catalog
        lateinit var calendarRepository: CountryList
        /**
         * onCreate does not assign it, so it must be set elsewhere before its first read.
         */
        lateinit var donationManager: holders.CalendarStore

        /**
         * 0 means no bundled schedule; onCreate sets it to the race results raw resource.
         */
        @JvmField
        var scheduleResourceId = 0
        /**
         * Assigned only when hasRaceResults() is true.
         */
        lateinit var currentRaceResults: RaceResultList

        @JvmField
        var notificationDelay: Int = 0

        @JvmField
        var appLaunchCount: Int = 0
        /**
         * In milliseconds, half of the system animation times; 0 until onCreate runs.
         */
        var shortAnimDuration: Long = 0
        var mediumAnimDuration: Long = 0
        var longAnimDuration: Long = 0

        @JvmField
        var versionCode: Int = 0
        @JvmField
        var versionName: String = ""

        lateinit var remoteConfig: RemoteConfig
        /**
         * 2021 when the version code is not four digits, and 0 when the package lookup failed.
         */
        @JvmField
        var donationYear: Int = 0

        /** The season year, which the navigation leaves out of the calendar title. */
        @JvmField
        var titleToken: Int = 0

        @JvmField
        var notificationsEnabled: Boolean = true

        @JvmField
        var exactAlarmsEnabled: Boolean = true

        /**
         * A separate AppGlobals instance, distinct from the companion object itself.
         */
        @JvmField
        val lifecycleHelper = AppGlobals()

        /**
         * Every flag holder is built with the same arguments and gets its real value in onCreate
         * under its own flagProperties index.
         */
        @JvmField
        val donationSetting = Preference(16, false)
        @JvmField
        val themeSetting = Preference(16, false)

        @JvmField
        val sessionSetting = Preference(16, false)

        @JvmField
        val alarmSetting = Preference(16, false)
        @JvmField
        val championshipSetting = Preference(16, false)
        @JvmField
        val dateSetting = Preference(16, false)
        @JvmField
        val driverSetting = Preference(16, false)
        @JvmField
        val sprintSetting = Preference(16, false)
        @JvmField
        val teamSetting = Preference(16, false)
        @JvmField
        val animationSetting = Preference(16, false)
        @JvmField
        val standingsSetting = Preference(16, false)
        @JvmField
        val widgetSetting = Preference(16, false)
        @JvmField
        val raceSetting = Preference(16, false)
        @JvmField
        val navigationSetting = Preference(16, false)
        @JvmField
        val resultSetting = Preference(16, false)
        @JvmField
        val localeSetting = Preference(16, false)
        @JvmField
        val updateSetting = Preference(16, false)

        /**
         * One nullable slot per MenuKey constant; all are null until filled.
         */
        @JvmField
        val tabListViews = arrayOfNulls<ListView>(MenuKey.entries.size)

        /**
         * -1 means nothing selected yet, and onCreate sets 0 on tablets; the counters below also
         * start at -1.
         */
        @JvmField
        var selectedTab = -1
        @JvmField
        var firstTab = -1
        @JvmField
        var secondTab = -1
        @JvmField
        var thirdTab = -1
        @JvmField
        var cellCounter = -1

        @JvmField
        var themeName: String? = null
        @JvmField
        var languageCode: String? = null
        @JvmField
        var currentTabTitle: String? = null

        /**
         * A fixed value, not read from the display metrics.
         */
        val density = 2.0f

        lateinit var mainMenuItems: Array<MenuTab>
        lateinit var TEAM_TAB: Array<MenuTab>
        lateinit var driverMenuItems: Array<MenuTab>
        lateinit var driverChampMenuItems: Array<MenuTab>
        lateinit var MORE_TAB: Array<MenuTab>

        @JvmField
        var sessionCounter = -1
        @JvmField
        var pageCounter = -1
        @JvmField
        var tabCounter = -1
        @JvmField
        var listCounter = -1
        @JvmField
        var rowCounter = -1

        /**
         * AppInitializer is constructed on the first read of value, not at class load; Kotlin's
         * default lazy synchronizes that first read.
         */
        val lazyLogger = lazy { AppInitializer() }

        /**
         * Java callers read it as instanceValue(); instance() below returns the same reference.
         */
        @get:JvmName("instanceValue")
        lateinit var instance: RaceApp

        // The forms in which MainActivity reads the values above.
        fun instance() = instance
        fun storage() = races
        fun tabs() = mainMenuItems
        val appVersion get() = versionCode
        /**
         * Reads and writes go straight to appLaunchCount, so both names share one value.
         */
        var lastLaunchCount
            get() = appLaunchCount
            set(value) { appLaunchCount = value }
        /**
         * These functions forward to AppGlobals on every call and cache nothing.
         */
        fun usesRemoteConfig() = AppGlobals.isRemoteConfigActive()
        fun usesTopTabs() = AppGlobals.isTablet()
        fun isPurchased() = AppGlobals.isDonationApp()
        /**
         * Its Java name is isF12Value, and the body forwards to AppGlobals.isF1(), not to isF12().
         */
        @JvmName("isF12Value")
        fun isF12() = AppGlobals.isF1()
        val isDonationApp2 get() = AppGlobals.isDonationApp()
        val isTablet2 @JvmName("isTablet2Value") get() = AppGlobals.isTablet()
        /**
         * The property's default getter would be getAppResources(), the same JVM signature as the
         * function below, so both take explicit JvmNames to avoid the clash; both return
         * AppGlobals.getAppResources().
         */
        val appResources: android.content.res.Resources
            @JvmName("appResources") get() = AppGlobals.getAppResources()
        @JvmName("getAppResourcesValue")
        fun getAppResources() = appResources
    }
}
