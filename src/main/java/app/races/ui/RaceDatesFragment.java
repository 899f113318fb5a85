/*
 * Shows one race as a pager page: onCreateView turns the "index" argument into a race id, loads
 * that race into a newly inflated ItemViewHolder and decides whether the options menu is offered.
 * The menu carries one toggle that flips the racedates preference, saves it and reloads the same
 * race into the holder. onCreateView must run before onOptionsItemSelected, since raceView is
 * created there.
 */
package app.races.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.model.DriverListScreen;
import app.model.Race;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;
import app.store.AppPrefs;
import kotlin.jvm.internal.Intrinsics;
import nl.galvafen.alraria.common.R;

public class RaceDatesFragment extends Fragment {

    /**
     * Position in the pager, read from the "index" argument; it is passed through raceIdAt before
     * any race lookup.
     */
    public int index;
    /**
     * Created in onCreateView and reused by the menu handler to reload and redraw the same race.
     */
    public ItemViewHolder raceView;
    /**
     * Defaults to true so that a missing "racedates" preference matches the default used in
     * onCreateView.
     */
    public boolean raceDates = true;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_race_dates, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() != R.id.racedate_toggle) {
            return false;
        }
        // The flipped value goes into the field and into shared preferences; apply saves
        // asynchronously without blocking the UI thread.
        boolean enabled = !this.raceDates;
        this.raceDates = enabled;
        SharedPreferences.Editor editor = AppPrefs.prefs.edit();
        editor.putBoolean("racedates", enabled);
        editor.apply();
        ItemViewHolder itemViewHolder = this.raceView;
        if (itemViewHolder == null) {
            // raceView is set only in onCreateView, so a menu click before the view exists throws
            // here.
            Intrinsics.throwUninitializedPropertyAccessException("raceView");
            throw null;
        }
        RaceApp.lifecycleHelper.getClass();
        // Reloads the race for the same pager position so the view reflects the new setting; the
        // root view is then invalidated to request a redraw.
        itemViewHolder.fetchData(0, AppGlobals.getRaces().raceIdAt(this.index));
        DriverListScreen screen = this.raceView;
        if (screen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("raceView");
            throw null;
        }
        screen.getRootView().invalidate();
        return true;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuItem racedateToggleItem = menu.findItem(R.id.racedate_toggle);
        if (racedateToggleItem == null) {
            // A menu without the toggle item throws here, so this method expects the menu inflated
            // by onCreateOptionsMenu.
            Intrinsics.throwUninitializedPropertyAccessException("racedateTopDownMenuIcon");
            throw null;
        }
        RaceApp.lifecycleHelper.getClass();
        String str = RaceApp.currentTabTitle;
        String string = requireContext().getResources().getString(R.string.calendar);
        // The toggle is shown only while the current tab title equals this string resource.
        racedateToggleItem.setVisible(Intrinsics.areEqual(str, string));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Reads the saved preference before the view is built, so the field matches what was last
        // stored.
        this.raceDates = AppPrefs.prefs.getBoolean("racedates", true);
        LayoutInflater fragmentInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(fragmentInflater, "getLayoutInflater(...)");
        this.raceView = new ItemViewHolder(0, fragmentInflater, viewGroup);
        this.index = requireArguments().getInt("index");
        RaceApp.lifecycleHelper.getClass();
        int raceId = AppGlobals.getRaces().raceIdAt(this.index);
        ItemViewHolder itemViewHolder = this.raceView;
        if (itemViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("raceView");
            throw null;
        }
        itemViewHolder.fetchData(0, raceId);
        // raceAt receives the race id from raceIdAt, not the pager index.
        Race race = AppGlobals.getRaces().raceAt(raceId);
        try {
            // The menu is off when the formatted time is the empty string or any exception is
            // thrown here; otherwise it is on only while the race has no results. A null race
            // gives a null string, which is not equal to the empty string, so it still reaches
            // hasResults.
            String str = race != null ? Race.formatTime(race.raceUtcTime) : null;
            if (Intrinsics.areEqual(str, "")) {
                setHasOptionsMenu(false);
            } else {
                setHasOptionsMenu(true ^ AppGlobals.getRaceResults().hasResults(raceId));
            }
        } catch (Exception unused) {
            setHasOptionsMenu(false);
        }
        AppGlobals appGlobals = RaceApp.lifecycleHelper;
        FragmentManager manager = getParentFragmentManager();
        appGlobals.getClass();
        // Passes the parent fragment manager so AppGlobals can show the donation dialog when its
        // own check calls for it.
        AppGlobals.showDonationDialogIfNeeded(manager);
        DriverListScreen screen = this.raceView;
        if (screen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("raceView");
            throw null;
        }
        return screen.getRootView();
    }
}
