package app.ui.settings

import android.view.View
import app.alraria.MenuActivity
import nl.galvafen.alraria.common.R

/** The about dialog's buttons: kind 0 shares the app as the options menu does, kind 1 closes the dialog. */
class SettingsClickListener(private val dialog: AboutDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            val activity = dialog.requireActivity() as MenuActivity
            activity.menu?.findItem(R.id.action_share)?.let { activity.onOptionsItemSelected(it) }
        } else {
            dialog.dismiss()
        }
    }
}
