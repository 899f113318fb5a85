package app.alraria;

import N2.f_2;
import N2.l_2;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.fragment.app.J_2;

import app.catalog.Catalog;
import app.model.DriverListScreen;
import app.race.RaceResultList;
import app.season.DataHolder;
import app.season.SeasonData;
import app.services.AppPrefs;
import app.store.CalendarStore;
import app.tabs.MenuItem2;
import app.ui.settings.DonationDialogFragment;

public final class AppGlobals {
    public static final S2.c_2[] flagProperties;

    static {
        N2.h_2 isTabletProperty = new N2.h_2("isTablet", "isTablet()Z");
        l_2.a.getClass();
        // Getters index this array by position, so the order here must stay fixed: index 0 is
        // isTablet, 8 is hasFullSprintResults, 12 is getRaceResultsOnline, and so on.
        flagProperties = new S2.c_2[]{isTabletProperty, new N2.h_2("isDonationApp", "isDonationApp()Z"),
                new N2.h_2("isF1", "isF1()Z"),
                new N2.h_2("isFE", "isFE()Z"), new N2.h_2("showResultsOnRacePage", "getShowResultsOnRacePage()Z"),
                new N2.h_2("useAlarms", "getUseAlarms()Z"), new N2.h_2("isTestApp", "isTestApp()Z"),
                new N2.h_2("useTestResults", "getUseTestResults()Z"),
                new N2.h_2("hasFullSprintResults", "getHasFullSprintResults()Z"),
                new N2.h_2("isEditorApp", "isEditorApp()Z"),
                new N2.h_2("alwaysUpdateRaceResults", "getAlwaysUpdateRaceResults()Z"),
                new N2.h_2("hasRaceResults", "getHasRaceResults()Z"),
                new N2.h_2("getRaceResultsOnline", "getGetRaceResultsOnline()Z"),
                new N2.h_2("showResultsChampionship", "getShowResultsChampionship()Z"),
                new N2.h_2("showResultsStatistics", "getShowResultsStatistics()Z"),
                new N2.h_2("remoteConfigActive", "getRemoteConfigActive()Z"),
                new N2.h_2("showResultsButtonOnRacePage", "getShowResultsButtonOnRacePage()Z")};
    }

    /**
     * These getters return the RaceApp field once it is set and throw when it is still null, so
     * they must not be called before it is assigned.
     */
    public static final DataHolder getChampTeams() {
        DataHolder dataHolder = RaceApp.champTeams;
        if (dataHolder != null) {
            return dataHolder;
        }
        f_2.g("champTeams");
        throw null;
    }

    public static final CalendarStore getCountries() {
        CalendarStore calendarStore = RaceApp.countries;
        if (calendarStore != null) {
            return calendarStore;
        }
        f_2.g("countries");
        throw null;
    }

    public static final boolean getGetRaceResultsOnline() {
        // Each flag is read from a different RaceApp setting holder, keyed by its entry in
        // flagProperties.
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
        f_2.g("instance");
        throw null;
    }

    public static final MenuItem2[] getMAIN_TAB() {
        MenuItem2[] menuItemArr = RaceApp.MAIN_TAB;
        if (menuItemArr != null) {
            return menuItemArr;
        }
        f_2.g("MAIN_TAB");
        throw null;
    }

    public static final RaceResultList getRaceResults() {
        RaceResultList raceResultList = RaceApp.raceResults;
        if (raceResultList != null) {
            return raceResultList;
        }
        f_2.g("raceResults");
        throw null;
    }

    public static final Catalog getRaces() {
        Catalog catalog = RaceApp.races;
        if (catalog != null) {
            return catalog;
        }
        f_2.g("races");
        throw null;
    }

    public static final boolean getRemoteConfigActive() {
        return (Boolean) RaceApp.localeSetting.getValue(flagProperties[15]);
    }

    public static final boolean getShowResultsStatistics() {
        return (Boolean) RaceApp.resultSetting.getValue(flagProperties[14]);
    }

    public static final Resources getAppResources() {
        Resources resources = getInstance().getResources();
        f_2.d(resources, "getResources(...)");
        return resources;
    }

    public static final boolean isTablet() {
        return (Boolean) RaceApp.donationSetting.getValue(flagProperties[0]);
    }

    /**
     * Returns early only when a donation is recorded for the current donation year; a donation
     * from an earlier year still allows the dialog.
     */
    public static final void showDonationDialogIfNeeded(J_2 fragmentManager) {
        SharedPreferences prefs = AppPrefs.preferences;
        if (prefs.getBoolean("donation", false)) {
            int donationYear = prefs.getInt("donationyear", 2024);
            if (donationYear == RaceApp.donationYear) {
                return;
            }
        }
        // The counter is incremented only when the first two conditions hold, so it reaches 2 once
        // per run at most. The season-over case skips both the counter and the stored-race check.
        if (RaceApp.exactAlarmsEnabled && !isDonationApp()
                && (++RaceApp.notificationDelay == 2 && prefs.getInt("nextrace", -100) != RaceApp.appLaunchCount
                || getRaces().isSeasonOver())) {
            // Clearing the flag and storing the launch count keeps the check from firing again in
            // this run or for the same count.
            RaceApp.exactAlarmsEnabled = false;
            int nextRace = RaceApp.appLaunchCount;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("nextrace", nextRace);
            editor.apply();
            // The first qualifying time only clears the first-time flag and shows nothing, unless
            // the season is over.
            if (prefs.getBoolean("firsttimedonationdialog", true) && !getRaces().isSeasonOver()) {
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putBoolean("firsttimedonationdialog", false);
                editor2.apply();
            } else if (getRaces().isSeasonOver()) {
                new DonationDialogFragment().V(fragmentManager, "donation");
            } else {
                int count = RaceApp.appLaunchCount;
                // show the dialog only on every other race after the second
                if (count > 2 && count % 2 == 1) {
                    new DonationDialogFragment().V(fragmentManager, "donation");
                }
            }
        }
    }

    public static final boolean isF1() {
        return (Boolean) RaceApp.sessionSetting.getValue(flagProperties[2]);
    }

    public static final boolean isDonationApp() {
        return (Boolean) RaceApp.themeSetting.getValue(flagProperties[1]);
    }

    public static final DataHolder getTeams() {
        DataHolder dataHolder = RaceApp.teams;
        if (dataHolder != null) {
            return dataHolder;
        }
        f_2.g("teams");
        throw null;
    }

    public static final DriverListScreen getAllDrivers() {
        SeasonData seasonData = RaceApp.allDrivers;
        if (seasonData != null) {
            return seasonData;
        }
        f_2.g("allDrivers");
        throw null;
    }

    public static final DriverListScreen getChampDrivers() {
        SeasonData seasonData = RaceApp.champDrivers;
        if (seasonData != null) {
            return seasonData;
        }
        f_2.g("champDrivers");
        throw null;
    }

    public static final DriverListScreen getRaceDrivers() {
        SeasonData seasonData = RaceApp.raceDrivers;
        if (seasonData != null) {
            return seasonData;
        }
        f_2.g("raceDrivers");
        throw null;
    }

    public static final DriverListScreen getTestDrivers() {
        SeasonData seasonData = RaceApp.testDrivers;
        if (seasonData != null) {
            return seasonData;
        }
        f_2.g("testDrivers");
        throw null;
    }
}
