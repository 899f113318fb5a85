/*
 * Passes a pull-to-refresh gesture on to the driver list screen. The screen, the list's id and
 * year, the view and the refresh layout are captured at construction, and each swipe hands them
 * unchanged to refreshData.
 */
package refresh;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.DriverListScreen;

/**
 * Pull-to-refresh listener of a DriverListScreen: starts the screen's results download.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DriverListScreen screen;
    /**
     * These fields are final, so every swipe on this listener reloads the same id and year.
     */
    public final int nID;
    public final int nYear;
    public final View view;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public RefreshListener(DriverListScreen screen, int nID, int nYear, View view, SwipeRefreshLayout swipeRefreshLayout) {
        this.screen = screen;
        this.nID = nID;
        this.nYear = nYear;
        this.view = view;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        screen.refreshData(nID, nYear, view, swipeRefreshLayout);
    }
}
