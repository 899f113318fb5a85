package nl.galvafen.alraria.common.ui.main.races;

import kotlin.jvm.internal.Intrinsics;

import app.alraria.AppGlobals;

import app.races.ui.ItemViewHolder;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import f.J_2;

import l.h1_2;

import nl.galvafen.alraria.common.R;

import base.PageFragment;

public final class RacePage extends PageFragment {
    /**
     * -1 until a race is chosen; must be set before onCreate because it feeds the title.
     */
    public static int currentRaceIndex = -1;

    public RacePage() {
        super(R.string.race);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        // Binding must be set before super.onCreate; variant 0 is the race item layout.
        binding = new ItemViewHolder(0, layoutInflater, null);
        super.onCreate(savedInstanceState);
        J_2 actionBar = l();
        if( actionBar != null ) {
            // Round number is zero-based, so 1 is added: round 0 shows as "Race 1".
            String title = AppGlobals.getAppResources().getString(R.string.race) + " " +
                    (AppGlobals.getRaces().getRoundNumber(currentRaceIndex)+1);
            h1_2 toolbarWrapper = (h1_2) actionBar.k;
            toolbarWrapper.g = true;
            toolbarWrapper.h = title;
            // Only when the toolbar is set to show its title
            if( (toolbarWrapper.b & 8) != 0 ) {
                Toolbar toolbar = toolbarWrapper.a;
                toolbar.setTitle(title);
                if( toolbarWrapper.g ) {
                    ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), title);
                }
            }
        }
    }
}
