/*
 * Page activity for one race that titles its action bar with the race string plus a round number
 * looked up for currentRaceId.
 */
package nl.galvafen.alraria.common.ui.main.races;

import kotlin.jvm.internal.Intrinsics;

import app.alraria.AppGlobals;

import app.races.ui.ItemViewHolder;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import nl.galvafen.alraria.common.R;

import base.BasePageActivity;

public final class RacePage extends BasePageActivity {
    /**
     * Static and shared across instances, and read in onCreate to pick the round; it starts at -1.
     */
    public static int currentRaceId = -1;

    public RacePage() {
        super(R.string.race);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        binding = new ItemViewHolder(0, layoutInflater, null);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if( actionBar != null ) {
            // The looked-up round number is shifted by one for display, so a value of 4 yields a
            // title ending in 5.
            String title = AppGlobals.getAppResources().getString(R.string.race) + " " +
                    (AppGlobals.getRaces().getRoundNumber(currentRaceId)+1);
            actionBar.setTitle(title);
        }
    }
}
