/*
 * Handles the two clickable controls of the notification settings screen, picked by kind. The save
 * button writes the minutes, start hour, end hour and quiet-hours switch to the shared preferences
 * and calls AlarmScheduler.refreshAlarms, but only when the owner fragment flags at least one of
 * them as changed; either way it then closes through saveAndClose. The switch handler shows or
 * hides the hour pickers and recomputes the owner's betweenChanged flag against the stored value,
 * which is one of the flags the save button checks.
 */
package app.ui.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import alarm.AlarmScheduler
import app.alraria.RaceApp
import app.store.AppPrefs
import nl.galvafen.alraria.common.R

/**
 * Click handler for [NotificationSettingsFragment].
 *
 * [kind]:
 *   0 – save button (store the notification settings, reschedule and dismiss)
 *   other – "between" switch (toggle quiet-hours layout visibility)
 */
class NotificationClickListener(
    val owner: NotificationSettingsFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // With none of the four flags set, nothing is written and no alarms are refreshed,
                // but the screen still closes.
                if (owner.minutesChanged || owner.startHourChanged || owner.endHourChanged || owner.betweenChanged) {
                    val minutesBefore =
                        owner.requireView().findViewById<Spinner>(R.id.notifications_minutes_spinner).selectedItem as Int
                    val prefs = AppPrefs.prefs
                    val minutesEditor = prefs.edit()
                    minutesEditor.putInt("notificationsminutesbefore", minutesBefore)
                    minutesEditor.apply()

                    // The hours are stored as spinner positions, not item values, so the position
                    // order of both spinners is the hour scale the stored numbers mean.
                    val hourStart =
                        owner.requireView().findViewById<Spinner>(R.id.spinner_daytime_start).selectedItemPosition
                    val startEditor = prefs.edit()
                    startEditor.putInt("notificationshourstart_new", hourStart)
                    startEditor.apply()

                    val hourEnd =
                        owner.requireView().findViewById<Spinner>(R.id.spinner_daytime_end).selectedItemPosition
                    val endEditor = prefs.edit()
                    endEditor.putInt("notificationshourend_new", hourEnd)
                    endEditor.apply()

                    val betweenChecked =
                        owner.requireView().findViewById<Switch>(R.id.betweenCheckBox).isChecked
                    val betweenEditor = prefs.edit()
                    betweenEditor.putBoolean("notificationsbetweenchecked", betweenChecked)
                    betweenEditor.apply()

                    // Runs after all four apply calls, which update the in-memory preferences at
                    // once, so anything reading the preferences during the refresh sees the new
                    // values.
                    AlarmScheduler().refreshAlarms(RaceApp.instance, true)
                }
                owner.saveAndClose(false, false)
            }

            else -> {
                // "between" switch – toggle quiet-hours layout visibility
                owner.requireView().findViewById<LinearLayout>(R.id.daytime_selection).visibility =
                    if (owner.requireView().findViewById<Switch>(R.id.betweenCheckBox).isChecked) View.VISIBLE
                    else View.GONE
                // True only while the switch differs from the stored setting, which defaults to
                // false, so turning it on and back off clears the flag again.
                owner.betweenChanged =
                    owner.requireView().findViewById<Switch>(R.id.betweenCheckBox).isChecked !=
                            AppPrefs.prefs.getBoolean("notificationsbetweenchecked", false)
                owner.updateQuietHours()
            }
        }
    }
}
