/*
 * Shows the notification settings dialog: a spinner for how many minutes before an event to
 * notify, a switch that limits notifications to a daily hour window, and start and end hour
 * spinners for that window. onCreateView loads every control from AppPrefs and attaches a
 * ReminderSpinnerListener to each spinner. Each listener compares a new selection with the stored
 * value, sets the matching changed flag and calls updateSaveButton, which colors the save button.
 * getAlarmView throws until onCreateView has stored the inflated view, so every method that uses
 * it must run after that.
 */
package app.ui.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.alraria.AppGlobals;
import app.alraria.R;
import app.alraria.RaceApp;
import app.store.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

public class NotificationSettingsFragment extends DialogFragment {
    public View alarmView;
    /**
     * Each flag is true while its control differs from the stored preference;
     * ReminderSpinnerListener sets minutesChanged, startHourChanged and endHourChanged.
     */
    public boolean minutesChanged;
    public boolean startHourChanged;
    public boolean endHourChanged;
    public boolean betweenChanged;

    // The forms in which the click listener refreshes the save button and closes the dialog.
    public final void updateQuietHours() {
        // Only recolors the save button; no hours are read or stored here.
        updateSaveButton();
    }

    public final void saveAndClose(boolean stateLoss, boolean fromOnDismiss) {
        // Both arguments are ignored, and the dialog is dismissed without writing anything to
        // AppPrefs.
        dismiss();
    }

    public final void updateSaveButton() {
        // Grey while all four flags are false and blue once any is true, for example after picking
        // 30 minutes when 15 is stored.
        if (!this.minutesChanged && !this.startHourChanged && !this.endHourChanged && !this.betweenChanged) {
            ((Button) this.getAlarmView().findViewById(R.id.notification_save)).setBackgroundColor(ContextCompat.getColor(this.requireView().getContext(), R.color.button_back_color_grey));
        } else {
            ((Button) this.getAlarmView().findViewById(R.id.notification_save)).setBackgroundColor(ContextCompat.getColor(this.requireView().getContext(), R.color.button_back_color_blue));
        }
    }

    /**
     * Throws until onCreateView() has inflated and stored the view.
     */
    public final View getAlarmView() {
        View alarmView = this.alarmView;
        if (alarmView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmView");
            throw null;
        }
        return alarmView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");


        View view = inflater.inflate(R.layout.dialog_notifications, container, false);
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        // Stored before the getAlarmView() calls below, which would throw otherwise.
        this.alarmView = view;
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            RaceApp.lifecycleHelper.getClass();
            dialog.setTitle(AppGlobals.getInstance().getString(R.string.notifications));
        }

        Dialog dialog2 = this.getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    layoutParams.windowAnimations = R.style.dialog_animation;
                }
            }
        }

        // Moves hours saved under the old keys to the _new keys, sets the old keys to zero and
        // turns the hour window on. Afterwards both old keys are 0, so this runs at most once per
        // saved pair. Example: start 8 and end 20 become notificationshourstart_new 8 and
        // notificationshourend_new 20. An old pair of 0 and 0 looks the same as nothing saved and
        // is left alone.
        if (AppPrefs.prefs.getInt("notificationshourstart", 0) != 0 || AppPrefs.prefs.getInt("notificationshourend", 0) != 0) {
            int endhour = AppPrefs.prefs.getInt("notificationshourend", 0);
            AppPrefs.prefs.edit().putInt("notificationshourend_new", endhour).apply();
            int starthour = AppPrefs.prefs.getInt("notificationshourstart", 0);
            AppPrefs.prefs.edit().putInt("notificationshourstart_new", starthour).apply();
            AppPrefs.prefs.edit().putInt("notificationshourstart", 0).apply();
            AppPrefs.prefs.edit().putInt("notificationshourend", 0).apply();
            AppPrefs.prefs.edit().putBoolean("notificationsbetweenchecked", true).apply();
        }
        // These are the minute choices offered; the stored value is looked up in this list below.
        Integer[] minutesArray = {1, 5, 10, 15, 20, 30, 45, 60, 120};

        Spinner minutes = (Spinner) this.getAlarmView().findViewById(R.id.notifications_minutes_spinner);
        ArrayAdapter minutesAdapter = new ArrayAdapter(this.requireContext(), R.layout.my_spinner_item, minutesArray);
        minutesAdapter.setDropDownViewResource(R.layout.my_spinner_dd_item);
        minutes.setAdapter(minutesAdapter);

        Integer minutesOption = AppPrefs.prefs.getInt("notificationsminutesbefore", 15);
        // Finds the spinner position of the stored minutes by value; with nothing stored, the
        // default 15 gives index 3.
        int index = -1;
        for (int i = 0; i < minutesArray.length; i++) {
            if (minutesOption.equals(minutesArray[i])) {
                index = i;
                break;
            }
        }
        minutes.setSelection(index);
        minutes.setOnItemSelectedListener(new ReminderSpinnerListener(minutesArray, this, 2));


        // In both hour lists position n is hour n, so the spinner position is what gets compared
        // as the hour.
        String[] daytimesampm = {"12:00 AM", "01:00 AM", "02:00 AM", "03:00 AM", "04:00 AM", "05:00 AM", "06:00 AM", "07:00 AM",
                "08:00 AM", "09:00 AM", "10:00 AM", "11:00 AM", "12:00 PM", "01:00 PM", "02:00 PM", "03:00 PM",
                "04:00 PM", "05:00 PM", "06:00 PM", "07:00 PM", "08:00 PM", "09:00 PM", "10:00 PM", "11:00 PM"};
        String[] daytimes24hrs = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
                "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
                "19:00", "20:00", "21:00", "22:00", "23:00"};

        Spinner starthour = (Spinner) this.getAlarmView().findViewById(R.id.spinner_daytime_start);
        RaceApp.lifecycleHelper.getClass();
        ArrayAdapter starthourAdapter;
        // The system's 24-hour setting picks which labels are shown; the positions mean the same
        // hours either way.
        if (DateFormat.is24HourFormat(AppGlobals.getInstance().getApplicationContext()))
            starthourAdapter = new ArrayAdapter(this.requireContext(), R.layout.my_spinner_item, daytimes24hrs);
        else
            starthourAdapter = new ArrayAdapter(this.requireContext(), R.layout.my_spinner_item, daytimesampm);
        starthourAdapter.setDropDownViewResource(R.layout.my_spinner_dd_item);
        starthour.setAdapter(starthourAdapter);
        // The position is the stored hour itself, with a default of 7 for 07:00.
        starthour.setSelection(AppPrefs.prefs.getInt("notificationshourstart_new", 7));
        // The 24-hour array is passed for both formats; the listener only checks positions against
        // its length, which is 24 in either array.
        starthour.setOnItemSelectedListener(new ReminderSpinnerListener(daytimes24hrs, this, 0));

        Spinner endhour = (Spinner) this.getAlarmView().findViewById(R.id.spinner_daytime_end);
        ArrayAdapter endhourAdapter;
        if (DateFormat.is24HourFormat(AppGlobals.getInstance().getApplicationContext()))
            endhourAdapter = new ArrayAdapter(this.requireContext(), R.layout.my_spinner_item, daytimes24hrs);
        else
            endhourAdapter = new ArrayAdapter(this.requireContext(), R.layout.my_spinner_item, daytimesampm);
        endhourAdapter.setDropDownViewResource(R.layout.my_spinner_dd_item);
        endhour.setAdapter(endhourAdapter);
        // The default end hour is 22, shown as 22:00 or 10:00 PM.
        endhour.setSelection(AppPrefs.prefs.getInt("notificationshourend_new", 22));
        endhour.setOnItemSelectedListener(new ReminderSpinnerListener(daytimes24hrs, this, 1));


        ((Button) this.getAlarmView().findViewById(R.id.notification_save)).setOnClickListener(new NotificationClickListener(this, 0));

        ((Switch) this.getAlarmView().findViewById(R.id.betweenCheckBox)).setChecked(AppPrefs.prefs.getBoolean("notificationsbetweenchecked", false));
        ((LinearLayout) this.getAlarmView().findViewById(R.id.daytime_selection)).setVisibility(!AppPrefs.prefs.getBoolean("notificationsbetweenchecked", false) ? View.GONE : View.VISIBLE);
        ((Switch) this.getAlarmView().findViewById(R.id.betweenCheckBox)).setOnClickListener(new NotificationClickListener(this, 1));
        // Returns the same view stored in alarmView, with all controls already wired.
        return this.getAlarmView();
    }
}
