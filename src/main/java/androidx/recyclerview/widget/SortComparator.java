/*
 * Orders objects in one of many ways chosen by the integer kind given at construction, with
 * compare switching on that kind and casting both arguments to the type it expects. Kinds cover
 * the app's teams, drivers and countries, RecyclerView prefetch tasks, plain Comparables, Views by
 * top edge or elevation, and int arrays by first element. Kind 10 and any other kind without its
 * own case fall to the default, which sorts Views by elevation.
 */
package androidx.recyclerview.widget;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Country;
import app.model.Driver;
import app.model.Team;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Locale;

/**
 * One comparator class whose kind selects what is compared; the casts assume every element matches
 * that kind. Kind 6 orders RecyclerView's prefetch tasks, whose class is package-private here.
 */
public final class SortComparator implements Comparator {
    /**
     * Fixed at construction, so one instance always applies the same ordering.
     */
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object other) {
        boolean hasView;
        boolean otherHasView;
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((Team) obj).lastYearPosition, ((Team) other).lastYearPosition);
            case 1:
                // Locale.ROOT keeps the lowercasing independent of the device locale, so the
                // case-insensitive name order does not shift between languages.
                Locale locale = Locale.ROOT;
                return ComparisonsKt.compareValues(((Team) obj).name.toLowerCase(locale), ((Team) other).name.toLowerCase(locale));
            case 2:
                return ComparisonsKt.compareValues(((app.model.Team) obj).name, ((Team) other).name);
            case 3:
                return ComparisonsKt.compareValues(((Country) obj).getName(), ((Country) other).getName());
            case 4:
                return ComparisonsKt.compareValues(((Driver) obj).lastYearPosition, ((Driver) other).lastYearPosition);
            case 5:
                return ComparisonsKt.compareValues(((Team) obj).lastYearPosition, ((Team) other).lastYearPosition);
            case 6:
                GapWorker.Task itemState = (GapWorker.Task) obj;
                GapWorker.Task otherState = (GapWorker.Task) other;
                RecyclerView recyclerView = itemState.view;
                boolean noView = false;
                if (recyclerView == null) {
                    hasView = false;
                } else {
                    hasView = true;
                }
                RecyclerView otherRecyclerView = otherState.view;
                if (otherRecyclerView == null) {
                    otherHasView = false;
                } else {
                    otherHasView = true;
                }
                // Tasks that still have a RecyclerView come before those whose view is null, then
                // immediate tasks come first, then higher viewVelocity comes first, then smaller
                // distanceToItem comes first. For velocities 5 and 3 the velocity step returns 3 -
                // 5 = -2, so the faster task leads.
                if (hasView != otherHasView) {
                    if (itemState.view == null) {
                        noView = true;
                    }
                    return noView ? 1 : -1;
                } else if (itemState.immediate != otherState.immediate) {
                    return itemState.immediate ? -1 : 1;
                } else if (itemState.viewVelocity != otherState.viewVelocity) {
                    return otherState.viewVelocity - itemState.viewVelocity;
                } else {
                    return itemState.distanceToItem - otherState.distanceToItem;
                }
            case 7:
                return ((Comparable) obj).compareTo(other);
            case 8:
                // Subtracting the tops gives ascending order by top edge: a view at top 40 sorts
                // before one at 120, since 40 - 120 is negative.
                return ((View) obj).getTop() - ((View) other).getTop();
            case 9:
                return ((int[]) obj)[0] - ((int[]) other)[0];
            case 11:
                return ComparisonsKt.compareValues(((Driver) obj).lastName, ((Driver) other).lastName);
            case 12:
                int number = ((Driver) obj).startNr;
                // A start number of 0 is treated as 100, so drivers without a number sort after
                // the numbered ones. For example, 0 against 44 compares 100 with 44 and places the
                // unnumbered driver last.
                if (number == 0) {
                    number = 100;
                }
                Integer boxed = Integer.valueOf(number);
                int otherNumber = ((Driver) other).startNr;
                return ComparisonsKt.compareValues(boxed, Integer.valueOf(otherNumber != 0 ? otherNumber : 100));
            case 13:
                AppGlobals companion = RaceApp.Companion;
                // Drivers are ordered by the Team found for their teamId. compareValues puts a
                // null result (no team found) before any found team, and otherwise uses the Team's
                // own ordering.
                return ComparisonsKt.compareValues(companion.getChampTeams().findTeam(((Driver) obj).teamId), companion.getChampTeams().findTeam(((Driver) other).teamId));
            case 14:
                return ComparisonsKt.compareValues(((Driver) obj).lastName, ((Driver) other).lastName);
            default:
                // Higher elevation sorts first: a Z of 8 against 2 returns -1, and an equal Z
                // returns 0.
                float z = ViewCompat.getZ((View) obj);
                float otherZ = ViewCompat.getZ((View) other);
                if (z > otherZ) {
                    return -1;
                }
                return z < otherZ ? 1 : 0;
        }
    }
}
