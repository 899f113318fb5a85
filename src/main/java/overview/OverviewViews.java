/*
 * Looks up the race page's views once from an inflated root and keeps them in final fields, so
 * later code reads them without further lookups.
 */
package overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import nl.galvafen.alraria.common.R;

/** Views of layout page_race, the race page. */
public final class OverviewViews {
    public final ScrollView scrollContainer;
    public final ImageView raceFlag;
    public final TextView raceName;
    public final TextView raceCity;
    public final TextView raceCountry;
    public final ZoomLayout zoomLayout;
    public final ImageView raceCircuit;
    public final TableLayout tblSessions;
    public final TextView raceLapDistance;
    public final TextView raceLaps;
    public final View resultsHeader;
    public final ImageView imgResultsDown;
    public final View resultsPlaceholder;
    public final TableLayout tblResults;

    public OverviewViews(View root) {
        // The root must itself be the ScrollView, or this cast throws ClassCastException.
        this.scrollContainer = (ScrollView) root;
        // findViewById returns null for an id missing from the inflated layout, so any of these
        // fields can be null.
        this.raceFlag = root.findViewById(R.id.raceFlag);
        this.raceName = root.findViewById(R.id.raceName);
        this.raceCity = root.findViewById(R.id.raceCity);
        this.raceCountry = root.findViewById(R.id.raceCountry);
        // The generic findViewById takes its type from the field. A view of another class under
        // this id therefore fails with ClassCastException at this assignment.
        this.zoomLayout = root.findViewById(R.id.zoomLayout);
        this.raceCircuit = root.findViewById(R.id.raceCircuit);
        this.tblSessions = root.findViewById(R.id.tblSessions);
        this.raceLapDistance = root.findViewById(R.id.raceLapDistance);
        this.raceLaps = root.findViewById(R.id.raceLaps);
        this.resultsHeader = root.findViewById(R.id.resultsHeader);
        this.imgResultsDown = root.findViewById(R.id.imgResultsDown);
        this.resultsPlaceholder = root.findViewById(R.id.resultsPlaceholder);
        this.tblResults = root.findViewById(R.id.tblResults);
    }
}
