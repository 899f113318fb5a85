/*
 * Builds the donation dialog's content view. When the donation year is active it fills the
 * description with the following year and titles the dialog with the current one. The donate
 * button's label is filled in later from the donation manager, and its clicks go to
 * DonateClickListener.
 */
package app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.alraria.RaceApp
import kotlinx.coroutines.launch
import nl.galvafen.alraria.common.R

open class DonationDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.donation_dialog_layout, container, false)
        val textView = v.findViewById<View>(R.id.donationsettingstext) as TextView

        // The description and the title use different years: a donationYear of N gives N + 1 in
        // the text but N in the title.
        if (RaceApp.races.isDonationYearActive()) {
            if (RaceApp.isDonationApp2) {
                textView.text = getString(R.string.donationsdescriptionNEW2021app2)
                    .replace("yyyy", (RaceApp.donationYear + 1).toString())
            } else {
                // Here the new text is placed before the layout's own text, separated by a blank
                // line; the app2 branch replaces that text instead.
                textView.text = getString(R.string.donationsdescriptionNEW2021)
                    .replace("yyyy", (RaceApp.donationYear + 1).toString()) + "\n\n" + textView.text
            }
        }

        // The title and animation are set only when a dialog exists, which is not the case when
        // the fragment is embedded as a plain view.
        val dialog = getDialog()
        val title: String?
        if (dialog != null) {
            title =
                if (RaceApp.races.isDonationYearActive())
                    getString(R.string.donationdialogtitle)
                        .replace("yyyy", RaceApp.donationYear.toString())
                else RaceApp.appResources.getString(R.string.donate)
            dialog.setTitle(title)
        }

        if (dialog != null) {
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        }

        val donationButton = v.findViewById<Button>(R.id.donationbutton)

        // Show the donation price on the button once it is known
        lifecycleScope.launch {
            // The coroutine runs in the fragment's lifecycleScope, so it is cancelled with the
            // lifecycle; until it finishes, the button keeps its layout text.
            val label = RaceApp.donationManager.getDonationPrice()
                .let {
                    // A price of "N/A" falls back to a fixed price label under the donate text.
                    if (it == "N/A") getString(R.string.donate) + "\n\u20ac2.99"
                    else getString(R.string.donate) + "\n" + it
                }
            donationButton.text = label
        }

        donationButton.setOnClickListener(DonateClickListener())

        return v
    }
}
