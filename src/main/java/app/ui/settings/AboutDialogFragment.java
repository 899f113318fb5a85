package app.ui.settings;

import android.app.Dialog;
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

import checks.NullChecks;

public class AboutDialogFragment extends DialogFragment {
    @Override
    public View w(LayoutInflater inflater, ViewGroup container) {
        NullChecks.checkParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_about, container, false);
        NullChecks.checkExpression(view, "inflate(...)");
        // m0 can be null, so the title and the animation are set only when a dialog exists.
        // Example: versionName 2.1 and versionCode 40 append " - v 2.1 (40)" to the about string.
        Dialog dialog = this.m0;
        if (dialog != null) {
            RaceApp.lifecycleHelper.getClass();
            dialog.setTitle(AppGlobals.getInstance().getString(R.string.about) + " - v " + RaceApp.versionName + " (" + RaceApp.versionCode + ")");
        }

        Dialog dialog2 = this.m0;
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    layoutParams.windowAnimations = R.style.dialog_animation;
                }
            }
        }

        ((ImageView) view.findViewById(R.id.info_share)).setOnClickListener(new SettingsClickListener(this, 0));
        ((ImageView) view.findViewById(R.id.info_x)).setOnClickListener(new SettingsClickListener(this, 1));
        return view;
    }
}
