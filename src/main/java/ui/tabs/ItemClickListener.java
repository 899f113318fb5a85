/*
 * Starts a country or team detail page on click, forwarding the stored view value as the listview
 * extra. Kind 0 treats the item as a Team and opens its country by imageBigCountryId, and kind 1
 * opens that Team's own page by teamId. Any other kind treats the item as a Race and opens its
 * flag country, and an item of another type fails the cast.
 */
package ui.tabs;

import android.content.Intent;
import android.view.View;

import app.model.Race;
import app.model.Team;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;

import nl.galvafen.alraria.common.ui.main.countries.CountryPage;
import nl.galvafen.alraria.common.ui.main.teams.TeamPage;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;

    public final Object item;
    /**
     * Not a View: an integer code passed on unchanged as the listview extra of every page started.
     */
    public final int view;

    public ItemClickListener(int view, int kind, Object item) {
        this.kind = kind;
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.view;
        Object obj = this.item;
        switch (this.kind) {
            case 0: {
                AppGlobals companion = RaceApp.Companion;
                // The new-task flag lets the application context start an activity outside any
                // existing Activity.
                companion.getInstance().startActivity(new Intent(companion.getInstance(), CountryPage.class).putExtra("item", ((Team) obj).imageBigCountryId).putExtra("listview", i).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            default:
                switch (this.kind) {
                    case 1: {
                        Team team = (Team) obj;
                        AppGlobals companion = RaceApp.Companion;
                        companion.getInstance().startActivity(new Intent(companion.getInstance(), TeamPage.class).putExtra("item", team.teamId).putExtra("listview", i).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }
                    default: {
                        AppGlobals companion = RaceApp.Companion;
                        companion.getInstance().startActivity(new Intent(companion.getInstance(), CountryPage.class).putExtra("item", ((Race) obj).idBitmapBigFlagCountry).putExtra("listview", i).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }
                }
        }
    }
}
