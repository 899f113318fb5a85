/*
 * Fills the about dialog: it inflates the layout, titles the dialog with the about string plus
 * version name and code, and gives its window the dialog_animation style. It then wires the share
 * and close icons to SettingsClickListener with codes 0 and 1.
 */
package app.ui.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.alraria.AppGlobals;
import app.alraria.R;
import app.alraria.RaceApp;

import kotlin.jvm.internal.Intrinsics;

public class AboutDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_about, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        // getDialog() can be null, so the title and the animation are set only when a dialog exists.
        // Example: versionName 2.1 and versionCode 40 append " - v 2.1 (40)" to the about string.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getClass() here has no effect beyond failing with a NullPointerException when
            // lifecycleHelper is null; the title text itself comes from AppGlobals.
            RaceApp.lifecycleHelper.getClass();
            dialog.setTitle(AppGlobals.getInstance().getString(R.string.about) + " - v " + RaceApp.versionName + " (" + RaceApp.versionCode + ")");
        }

        // The dialog is fetched again and null-checked on its own, so a missing dialog, window or
        // attributes object just skips the animation.
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    // Set on the attributes object the window returns, while the view is built and
                    // before the dialog fragment shows the dialog.
                    layoutParams.windowAnimations = R.style.dialog_animation;
                }
            }
        }

        ((ImageView) view.findViewById(R.id.info_share)).setOnClickListener(new SettingsClickListener(this, 0));
        ((ImageView) view.findViewById(R.id.info_x)).setOnClickListener(new SettingsClickListener(this, 1));
        return view;
    }
}
