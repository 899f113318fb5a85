/*
 * Opens the driver detail page for the held driver on click, passing the driver's id as the item
 * extra and a listview code chosen by kind. Kind 0 always sends 5 and kind 1 always sends 6. Any
 * other kind sends 5 if the driver is found among the race drivers and 6 if not.
 */
package ui.tabs;

import android.content.Intent;
import android.view.View;

import app.model.Driver;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;

import nl.galvafen.alraria.common.ui.main.drivers.DriverPage;

public final class DriverClickListener implements View.OnClickListener {
    public final int kind;

    public final Driver driver;

    public DriverClickListener(Driver driver, int kind) {
        this.kind = kind;
        this.driver = driver;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AppGlobals companion = RaceApp.Companion;
                RaceApp context = companion.getInstance();
                RaceApp app = companion.getInstance();
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application object rather than from an Activity context.
                context.startActivity(new Intent(app, DriverPage.class).putExtra("item", this.driver.driverId).putExtra("listview", 5).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            default:
                switch (this.kind) {
                    case 1: {
                        AppGlobals companion = RaceApp.Companion;
                        RaceApp context = companion.getInstance();
                        RaceApp app = companion.getInstance();
                        context.startActivity(new Intent(app, DriverPage.class).putExtra("item", this.driver.driverId).putExtra("listview", 6).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }
                    default: {
                        AppGlobals companion = RaceApp.Companion;
                        Driver driver = this.driver;
                        Driver raceDriver = companion.getRaceDrivers().findDriver(driver.driverId);
                        // A null from findDriver means the driver is not among the race drivers,
                        // so the page is given listview 6 instead of 5.
                        int listView = raceDriver == null ? 6 : 5;
                        RaceApp context = companion.getInstance();
                        RaceApp app = companion.getInstance();
                        Intent intent = new Intent(app, DriverPage.class).putExtra("item", driver.driverId).putExtra("listview", listView);
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }
                }
        }
    }
}
