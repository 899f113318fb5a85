/*
 * Handles item selection for the three notification spinners. By kind, it compares the new
 * position or value with what AppPrefs stores, sets the fragment's matching changed flag and has
 * the fragment recolor its save button. Nothing is written to preferences here, and positions
 * outside items leave the flags as they were.
 */
package app.ui.settings;

import android.view.View;
import android.widget.AdapterView;

import app.store.AppPrefs;

public final class ReminderSpinnerListener implements AdapterView.OnItemSelectedListener {
    // 0: start hour, 1: end hour, any other value: minutes before
    public final int kind;
    /**
     * Hour spinners pass a String[] used only for its length; the minutes spinner passes an
     * Integer[] whose values are compared.
     */
    public final Object[] items;
    public final NotificationSettingsFragment fragment;

    public ReminderSpinnerListener(Object[] items, NotificationSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.items = items;
        this.fragment = fragment;
    }

    private void clearSelection(AdapterView parent) {
    }

    private void resetSelection(AdapterView parent) {
    }

    private void dismissSelection(AdapterView parent) {
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                if (position >= 0 && position < ((String[]) items).length) {
                    int val = AppPrefs.prefs.getInt("notificationshourstart_new", 7);
                    // The position is the hour. Example: choosing 09:00 (position 9) while 7 is
                    // stored sets startHourChanged to true.
                    fragment.startHourChanged = position != val;
                    fragment.updateSaveButton();
                }
                return;
            case 1:
                if (position >= 0 && position < ((String[]) items).length) {
                    int storedEndHour = AppPrefs.prefs.getInt("notificationshourend_new", 22);
                    fragment.endHourChanged = position != storedEndHour;
                    fragment.updateSaveButton();
                }
                return;
        }
        if (position >= 0 && position < ((Integer[]) items).length) {
            int storedMinutes = AppPrefs.prefs.getInt("notificationsminutesbefore", 15);
            // The Integer is unboxed for comparison with the int, so values rather than references
            // are compared. Example: position 2 gives 10, which differs from the default 15.
            fragment.minutesChanged = ((Integer[]) items)[position] != storedMinutes;
            fragment.updateSaveButton();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        switch (kind) {
        }
    }
}
