/*
 * Base for screens that load drivers into a shared content slot and wire up swipe-to-refresh.
 * setupRefresh decides whether refreshing is allowed. When it is, it may start one load right away
 * through refreshData and registers a listener for later pulls. Subclasses supply fetchData.
 * content holds either a ViewGroup or a Driver array, and the typed getters cast it, throwing when
 * it is unset.
 */
package app.model;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.race.UpdateMode;

import app.alraria.AppGlobals;
import app.alraria.RaceApp;
import app.alraria.ThunkProvider;
import kotlin.jvm.internal.Intrinsics;
import refresh.LoadDriversTask;
import refresh.RefreshListener;
import actions.ActionHelper;

public abstract class DriverListScreen {
    // Holds either the root view or the driver array, depending on the screen.
    public Object content;

    /**
     * Subclasses load data for the given id and year.
     */
    public abstract void fetchData(int nID, int nYear);

    /**
     * Starts a manual update that runs LoadDriversTask for this screen with the id and year, bound
     * to the given swipe layout.
     */
    public void refreshData(int nID, int nYear, View view, SwipeRefreshLayout swipeRefreshLayout) {
        ActionHelper.start(UpdateMode.MANUAL, swipeRefreshLayout, new LoadDriversTask(this, nID, nYear), new ThunkProvider(2), new ThunkProvider(2));
    }

    /**
     * Refresh is enabled only when the screen is refreshable and AppGlobals reports results
     * online. Otherwise the layout is disabled and no listener is set.
     */
    public void setupRefresh(boolean refreshable, int nID, int nYear, View view, SwipeRefreshLayout swipeRefreshLayout) {
        if (refreshable) {
            if (AppGlobals.isRaceResultsOnline()) {
                // The global flag is cleared before loading, so only the first screen to reach
                // this point triggers the immediate refresh; later calls just enable swiping.
                if (RaceApp.notificationsEnabled) {
                    RaceApp.notificationsEnabled = false;
                    refreshData(nID, nYear, view, swipeRefreshLayout);
                }
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this, nID, nYear, view, swipeRefreshLayout));
                return;
            }
        }
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Casts content to ViewGroup; a null content throws UninitializedPropertyAccessException, and
     * a Driver array there throws ClassCastException.
     */
    public ViewGroup getRootView() {
        Object obj = this.content;
        if (obj != null) {
            return (ViewGroup) obj;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    /**
     * Linear scan that returns the first driver with the id, or null when there is no match.
     */
    public Driver findDriver(int driverId) {
        // Any exception from getDrivers, such as unset content or content holding a view, is
        // swallowed, so those cases also return null.
        try {
            Driver[] driverArr = getDrivers();
            for (Driver driver : driverArr) {
                if (driver.driverId == driverId) {
                    return driver;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Replaces whatever content held, including a root view.
     */
    public void setDrivers(Driver[] drivers) {
        this.content = drivers;
    }

    public Driver[] getDriverArray() {
        return getDrivers();
    }

    public Driver[] getDrivers() {
        Object obj = this.content;
        if (obj != null) {
            return (Driver[]) obj;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDrivers");
        throw null;
    }

}
