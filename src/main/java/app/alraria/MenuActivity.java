/*
 * Provides the options menu shared by the activities that extend this class. onCreateOptionsMenu
 * inflates menu_main and hides the donation item once a donation is stored or in the donation
 * build. It also keeps the menu for MenuUpdater. onOptionsItemSelected handles the theme toggle,
 * donation, exact-alarm settings, about and share items. onResume also passes the saved menu to
 * MenuUpdater, and that menu may still be null if it has not been created yet.
 */
package app.alraria;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.internal.Intrinsics;

import app.menus.MenuUpdater;
import app.store.AppPrefs;
import app.ui.settings.AboutDialogFragment;
import app.ui.settings.DonationDialogFragment;
import util.ComparatorUtil;

import nl.galvafen.alraria.common.R;

public abstract class MenuActivity extends AppCompatActivity {
    /**
     * Set in onCreateOptionsMenu and null until then.
     */
    public Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_donation);
        if (item != null) {
            item.setVisible(!AppPrefs.preferences.getBoolean("donation", false) && !AppGlobals.isDonationApp());
        }
        MenuUpdater.refresh(this, this.menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.darkmode_toggle) {
            AppGlobals appGlobals = RaceApp.lifecycleHelper;
            int i = getResources().getConfiguration().uiMode;
            appGlobals.getClass();
            // Only the night bits of uiMode count. Night-off switches to forced night and night-on
            // switches to forced day, while an undefined night state changes nothing. The new
            // choice is also stored under theme.
            int nightMode = i & Configuration.UI_MODE_NIGHT_MASK;
            if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                SharedPreferences.Editor edit = AppPrefs.preferences.edit();
                edit.putBoolean("theme", true);
                edit.apply();
            } else if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                SharedPreferences.Editor edit2 = AppPrefs.preferences.edit();
                edit2.putBoolean("theme", false);
                edit2.apply();
            }
        } else if (itemId == R.id.donate_paypal || itemId == R.id.action_donate) {
            ComparatorUtil.openDonationPage();
        } else if (itemId == R.id.action_open_channel) {
            // The exact-alarm settings screen exists from API 31. On older versions these two
            // items do nothing but still report the selection as handled.
            if (Build.VERSION.SDK_INT >= 31) {
                startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + getPackageName())));
            }
        } else if (itemId == R.id.set_notification_sound) {
            if (Build.VERSION.SDK_INT >= 31) {
                startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + getPackageName())));
            }
        } else if (itemId == R.id.action_info) {
            new AboutDialogFragment().show(getSupportFragmentManager(), "about");
        } else if (itemId == R.id.action_share) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // The shared text is the app description, then a line separator, then the store
            // listing address built from the package name.
            intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_description) + System.lineSeparator() + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.action_share) + " ...."));
        } else if (itemId == R.id.action_donation || itemId == R.id.menu_play_store) {
            new DonationDialogFragment().show(getSupportFragmentManager(), "donation");
        } else {
            // Unknown items go to the superclass, whose result is returned; every handled branch
            // returns true.
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onResume() {
        // The menu refreshes before super.onResume runs.
        MenuUpdater.refresh(this, this.menu);
        super.onResume();
    }
}
