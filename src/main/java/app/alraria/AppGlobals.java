/*
 * Gives static access to app-wide state held in RaceApp. Data holders are reached through getters
 * that throw UninitializedPropertyAccessException until RaceApp sets them. Boolean flags are read
 * from delegates stored on RaceApp, each keyed by a property reference in flagProperties. The
 * class also decides when to show the donation dialog, using shared preferences and RaceApp
 * counters, and clears a fragment back stack. Several methods are second names that forward to the
 * getters and return the same value.
 */
package app.alraria;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.reflect.KProperty;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;

import app.catalog.Catalog;
import app.model.DriverListScreen;
import app.race.RaceResultList;
import data.DataHolder;
import data.SeasonData;
import app.store.AppPrefs;
import calendar.CountryList;
import menu.MenuTab;
import app.ui.settings.DonationDialogFragment;

public class AppGlobals {
    /**
     * Property references passed to the RaceApp delegates' getValue. Each getter picks its entry
     * by index; for example, index 12 is getRaceResultsOnline. The order of this array must stay
     * in step with those indexes.
     */
    public static final KProperty[] flagProperties;

    static {
        MutablePropertyReference0Impl isTabletProperty = new MutablePropertyReference0Impl(AppGlobals.class, "isTablet", "isTablet()Z", 0);
        flagProperties = new KProperty[]{isTabletProperty, new MutablePropertyReference0Impl(AppGlobals.class, "isDonationApp", "isDonationApp()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "isF1", "isF1()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "isFE", "isFE()Z", 0), new MutablePropertyReference0Impl(AppGlobals.class, "showResultsOnRacePage", "getShowResultsOnRacePage()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "useAlarms", "getUseAlarms()Z", 0), new MutablePropertyReference0Impl(AppGlobals.class, "isTestApp", "isTestApp()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "useTestResults", "getUseTestResults()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "hasFullSprintResults", "getHasFullSprintResults()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "isEditorApp", "isEditorApp()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "alwaysUpdateRaceResults", "getAlwaysUpdateRaceResults()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "hasRaceResults", "getHasRaceResults()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "getRaceResultsOnline", "getGetRaceResultsOnline()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "showResultsChampionship", "getShowResultsChampionship()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "showResultsStatistics", "getShowResultsStatistics()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "remoteConfigActive", "getRemoteConfigActive()Z", 0),
                new MutablePropertyReference0Impl(AppGlobals.class, "showResultsButtonOnRacePage", "getShowResultsButtonOnRacePage()Z", 0)};
    }

    /**
     * Like the other object getters here, this returns the RaceApp field or throws
     * UninitializedPropertyAccessException naming it while the field is null. Callers must
     * therefore run after RaceApp fills it.
     */
    public static final DataHolder getChampTeams() {
        DataHolder dataHolder = RaceApp.teamsData;
        if (dataHolder != null) {
            return dataHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("teamsData");
        throw null;
    }

    public static final CountryList getCountries() {
        CountryList countryList = RaceApp.calendarRepository;
        if (countryList != null) {
            return countryList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("calendarRepository");
        throw null;
    }

    /**
     * Each flag getter reads its own RaceApp delegate with one flagProperties entry and unboxes
     * the Boolean. This one uses raceSetting with entry 12.
     */
    public static final boolean getGetRaceResultsOnline() {
        return (Boolean) RaceApp.raceSetting.getValue(flagProperties[12]);
    }

    public static final boolean getHasFullSprintResults() {
        return (Boolean) RaceApp.teamSetting.getValue(flagProperties[8]);
    }

    public static final boolean getHasRaceResults() {
        return (Boolean) RaceApp.widgetSetting.getValue(flagProperties[11]);
    }

    public static final RaceApp getInstance() {
        RaceApp raceApp = RaceApp.instance;
        if (raceApp != null) {
            return raceApp;
        }
        Intrinsics.throwUninitializedPropertyAccessException("instance");
        throw null;
    }

    public static final MenuTab[] getMAIN_TAB() {
        MenuTab[] menuItemArr = RaceApp.mainMenuItems;
        if (menuItemArr != null) {
            return menuItemArr;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mainMenuItems");
        throw null;
    }

    /**
     * The exception names raceResults, though the field read is currentRaceResults.
     */
    public static final RaceResultList getRaceResults() {
        RaceResultList raceResultList = RaceApp.currentRaceResults;
        if (raceResultList != null) {
            return raceResultList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("raceResults");
        throw null;
    }

    public static final Catalog getRaces() {
        Catalog catalog = RaceApp.races;
        if (catalog != null) {
            return catalog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("races");
        throw null;
    }

    public static final boolean getRemoteConfigActive() {
        return (Boolean) RaceApp.localeSetting.getValue(flagProperties[15]);
    }

    public static final boolean getShowResultsStatistics() {
        return (Boolean) RaceApp.resultSetting.getValue(flagProperties[14]);
    }

    /**
     * Goes through getInstance, so it throws until RaceApp.instance is set. The null check on
     * getResources backs the non-null return.
     */
    public static final Resources getAppResources() {
        Resources resources = getInstance().getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        return resources;
    }

    /**
     * Reads flagProperties entry 0 through RaceApp.donationSetting.
     */
    public static final boolean isTablet() {
        return (Boolean) RaceApp.donationSetting.getValue(flagProperties[0]);
    }

    /**
     * Shows nothing if a donation is stored for the current RaceApp.donationYear. A stored
     * donation from any other year falls through to the checks below.
     */
    public static final void showDonationDialogIfNeeded(FragmentManager fragmentManager) {
        SharedPreferences prefs = AppPrefs.preferences;
        if (prefs.getBoolean("donation", false)) {
            int donationYear = prefs.getInt("donationyear", 2024);
            if (donationYear == RaceApp.donationYear) {
                return;
            }
        }
        // Needs exactAlarmsEnabled and a non-donation build, then either a finished season or
        // notificationDelay reaching exactly 2 with the stored nextrace differing from
        // appLaunchCount. The pre-increment runs on each call that gets this far, so only one call
        // passes that arm. Short-circuiting skips the increment when exactAlarmsEnabled is false
        // or isDonationApp is true.
        if (RaceApp.exactAlarmsEnabled && !isDonationApp()
                && (++RaceApp.notificationDelay == 2 && prefs.getInt("nextrace", -100) != RaceApp.appLaunchCount
                || getRaces().isSeasonOver())) {
            // Clearing the flag and storing appLaunchCount as nextrace make later calls skip this
            // block, and the same count will not pass the nextrace comparison again.
            RaceApp.exactAlarmsEnabled = false;
            int nextRace = RaceApp.appLaunchCount;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("nextrace", nextRace);
            editor.apply();
            // The first qualifying call outside a finished season only clears
            // firsttimedonationdialog and shows nothing. A finished season always shows the
            // dialog.
            if (prefs.getBoolean("firsttimedonationdialog", true) && !getRaces().isSeasonOver()) {
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putBoolean("firsttimedonationdialog", false);
                editor2.apply();
            } else if (getRaces().isSeasonOver()) {
                new DonationDialogFragment().show(fragmentManager, "donation");
            } else {
                // For example, counts 3 and 5 show the dialog, while 2 and 4 do not.
                int count = RaceApp.appLaunchCount;
                // show the dialog only on every other race after the second
                if (count > 2 && count % 2 == 1) {
                    new DonationDialogFragment().show(fragmentManager, "donation");
                }
            }
        }
    }

    /** Returns every tab to its first screen by clearing the back stack. */
    public static final void resetFragments(FragmentManager fragmentManager) {
        // The pop is queued rather than run at once, so the stack is still full right after this
        // returns.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    // The names some callers use for the getters above; isGen3 reads the isFE flag.
    public static final boolean isRaceResultsOnline() {
        return getGetRaceResultsOnline();
    }

    public static final boolean hasRaceResults() {
        return getHasRaceResults();
    }

    public static final MenuTab[] getMainTabs() {
        return getMAIN_TAB();
    }

    public static final boolean isRemoteConfigActive() {
        return getRemoteConfigActive();
    }

    /**
     * isTablet2 and isF12 forward unchanged to isTablet and isF1.
     */
    public static final boolean isTablet2() {
        return isTablet();
    }

    public static final boolean isF12() {
        return isF1();
    }

    /**
     * Reads entry 3 through RaceApp.alarmSetting.
     */
    public static final boolean isGen3() {
        return (Boolean) RaceApp.alarmSetting.getValue(flagProperties[3]);
    }

    public static final boolean isF1() {
        return (Boolean) RaceApp.sessionSetting.getValue(flagProperties[2]);
    }

    public static final boolean isDonationApp() {
        return (Boolean) RaceApp.themeSetting.getValue(flagProperties[1]);
    }

    public static final DataHolder getTeams() {
        DataHolder dataHolder = RaceApp.driversData;
        if (dataHolder != null) {
            return dataHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("driversData");
        throw null;
    }

    /**
     * The driver-list getters return SeasonData fields as DriverListScreen, and each throws naming
     * its field until that field is set.
     */
    public static final DriverListScreen getAllDrivers() {
        SeasonData seasonData = RaceApp.seasonResults;
        if (seasonData != null) {
            return seasonData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("seasonResults");
        throw null;
    }

    public static final DriverListScreen getChampDrivers() {
        SeasonData seasonData = RaceApp.champDrivers;
        if (seasonData != null) {
            return seasonData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("champDrivers");
        throw null;
    }

    public static final DriverListScreen getRaceDrivers() {
        SeasonData seasonData = RaceApp.raceDrivers;
        if (seasonData != null) {
            return seasonData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("raceDrivers");
        throw null;
    }

    public static final DriverListScreen getTestDrivers() {
        SeasonData seasonData = RaceApp.testDrivers;
        if (seasonData != null) {
            return seasonData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("testDrivers");
        throw null;
    }
}
