/*
 * Builds and fills the detail page for one entry. The constructor inflates the layout of its
 * variant; for a race page it also hands the results arrow, the scroll container and the zoom
 * layout to dispatchers that call back into this holder. fetchData then routes by variant to one
 * fetch method, which looks the entry up in the app-wide lists of AppGlobals and writes it into
 * the views. Each fetch method empties the containers it fills before adding rows, so the same
 * holder can be filled again without stacking rows. When the entry is not found the method returns
 * early, and all table rows come from addRow.
 */
package app.races.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

import app.alraria.AppGlobals;
import app.model.Country;
import app.model.Driver;
import app.model.DriverListScreen;
import app.model.Race;
import app.model.Team;
import app.race.DriverResult;
import app.race.RaceResult;
import app.store.AppPrefs;
import data.DataHolder;
import nl.galvafen.alraria.common.R;
import overview.OverviewViews;
import ui.tabs.DriverClickListener;
import ui.tabs.ItemClickListener;

/**
 * The view of one detail page: variant 0 a race, 1 a team, 2 a country, 3 a driver. fetchData
 * fills it from the id of the entry: the race id, the team id, the country's big-flag id or the
 * driver id; listView names the list the entry was opened from.
 */
public final class ItemViewHolder extends DriverListScreen {

    /**
     * Fixed at construction and decides both the layout inflated and the fetch method fetchData
     * calls; any value other than 0, 1 and 2 acts as the driver page.
     */
    public final int variant;
    /** For variant 0 the race page's OverviewViews; for the other variants the root view. */
    public final Object binding;
    /**
     * Inflated without attaching it to the parent, so whoever gets it through getRoot places it;
     * DriverPageFragment returns it as its fragment view.
     */
    private final ViewGroup root;

    public ItemViewHolder(int variant, LayoutInflater inflater, ViewGroup parent) {
        this.variant = variant;
        switch (variant) {
            case 0: {
                this.root = (ViewGroup) inflater.inflate(R.layout.page_race, parent, false);
                OverviewViews overviewViews = new OverviewViews(this.root);
                // The arrow expands and collapses the results table; a zoomed circuit map keeps the
                // page from scrolling.
                overviewViews.imgResultsDown.setOnClickListener(new ClickDispatcher(0, this));
                overviewViews.scrollContainer.setOnTouchListener(new TouchDispatcher(0, this));
                overviewViews.zoomLayout.setOnTouchListener(new TouchDispatcher(1, this));
                this.binding = overviewViews;
                break;
            }
            case 1:
                this.root = (ViewGroup) inflater.inflate(R.layout.page_team, parent, false);
                this.binding = this.root;
                break;
            case 2:
                this.root = (ViewGroup) inflater.inflate(R.layout.page_country, parent, false);
                this.binding = this.root;
                break;
            default:
                this.root = (ViewGroup) inflater.inflate(R.layout.page_driver, parent, false);
                this.binding = this.root;
                break;
        }
        // The inherited content field gets the same root for every variant.
        this.content = this.root;
    }

    public ViewGroup getRoot() {
        return this.root;
    }

    /**
     * listView matters only for team and driver pages, where it picks the list the id is looked up
     * in; race and country pages ignore it.
     */
    @Override
    public void fetchData(int listView, int id) {
        switch (this.variant) {
            case 0:
                fetchRace(id);
                break;
            case 1:
                fetchTeam(listView, id);
                break;
            case 2:
                fetchCountry(id);
                break;
            default:
                fetchDriver(listView, id);
                break;
        }
    }

    /**
     * An unknown id returns before anything is cleared, so a page filled earlier keeps its old
     * content.
     */
    private void fetchRace(int raceId) {
        Race race = AppGlobals.getRaces().findRaceById(raceId);
        if (race == null) {
            return;
        }
        Context context = this.root.getContext();
        OverviewViews overviewViews = (OverviewViews) this.binding;
        overviewViews.raceName.setText(race.getNameText());
        overviewViews.raceCity.setText(context.getString(race.idCity));
        overviewViews.raceCountry.setText(context.getString(race.idCountry));
        RaceViewHelpers.showRaceFlag(overviewViews.raceFlag, race);
        overviewViews.raceFlag.setOnClickListener(new ItemClickListener(0, 2, race));
        overviewViews.raceCircuit.setImageResource(race.idBitmapCircuit);

        // Sessions in calendar order, or race first when "racedates" (top-down) is off. Each row
        // shows the date, the local time and the time at the track.
        String practice = context.getString(R.string.tab_practice);
        // names and times are parallel arrays indexed by session from first practice to race; on a
        // sprint weekend slots 1 and 2 take the sprint labels instead of practice numbers.
        String[] names = {practice + " 1",
                race.hasSprintRace ? context.getString(R.string.practice_2_sprint) : practice + " 2",
                race.hasSprintRace ? context.getString(R.string.practice_3_schedule) : practice + " 3",
                context.getString(R.string.tab_qualifications), context.getString(R.string.tab_race)};
        String[] times = {race.p1UtcTime, race.p2UtcTime, race.p3UtcTime, race.qUtcTime, race.raceUtcTime};
        boolean topDown = AppPrefs.prefs.getBoolean("racedates", true);
        overviewViews.tblSessions.removeAllViews();
        // Header row; its two empty cells sit above the session name and date columns.
        addRow(overviewViews.tblSessions, "", "", context.getString(R.string.page_local_time), context.getString(R.string.page_track_time));
        for (int n = 0; n < times.length; n++) {
            // With topDown false, n = 0 gives i = 4, the race, and n = 4 gives i = 0, first
            // practice; both arrays are read with the same i, so every label stays with its own
            // time.
            int i = topDown ? n : times.length - 1 - n;
            addRow(overviewViews.tblSessions, names[i], Race.formatDateTime(times[i], 98330), Race.formatTime(times[i]), race.getTimeWithOffset(times[i], 0));
        }
        overviewViews.raceLapDistance.setText(context.getString(R.string.page_lap_distance) + ": " + race.getLapDistanceKm() + " / " + race.getLapDistanceMiles());
        overviewViews.raceLaps.setText(context.getString(R.string.page_laps) + ": " + race.laps);

        // The results of this race, if stored; the table keeps its expanded or collapsed state
        // when the page is filled again.
        overviewViews.tblResults.removeAllViews();
        RaceResult raceResult = AppGlobals.getRaceResults().findRaceResults(race.raceId);
        // No stored results: header, placeholder and table are hidden and the method ends, and
        // since tblResults was just emptied no rows from an earlier fill remain.
        if (raceResult == null) {
            overviewViews.resultsHeader.setVisibility(View.GONE);
            overviewViews.resultsPlaceholder.setVisibility(View.GONE);
            overviewViews.tblResults.setVisibility(View.GONE);
            return;
        }
        overviewViews.resultsHeader.setVisibility(View.VISIBLE);
        // The placeholder is shown only while the table is collapsed; if the user expanded it, the
        // table stays open and the placeholder is left as it is.
        if (overviewViews.tblResults.getVisibility() == View.GONE) {
            overviewViews.resultsPlaceholder.setVisibility(View.VISIBLE);
        }
        addRow(overviewViews.tblResults, context.getString(R.string.page_position), context.getString(R.string.page_driver), context.getString(R.string.page_points), "");
        // Sorted as a new ArrayList, so the order of the list held by raceResult is not changed.
        List<DriverResult> driverResults = new ArrayList<DriverResult>(raceResult.getDriverResults());
        // Classified drivers by position; position 0 (not classified) goes last.
        Collections.sort(driverResults, new Comparator<DriverResult>() {
            @Override
            public int compare(DriverResult a, DriverResult b) {
                // Zero and negative positions map to Integer.MAX_VALUE and so follow every
                // classified driver, e.g. positions 3, 0, 1 sort as 1, 3, 0; Collections.sort is
                // stable, so unclassified drivers keep their original relative order.
                int posA = a.getPosition() > 0 ? a.getPosition() : Integer.MAX_VALUE;
                int posB = b.getPosition() > 0 ? b.getPosition() : Integer.MAX_VALUE;
                return Integer.compare(posA, posB);
            }
        });
        for (DriverResult driverResult : driverResults) {
            // Looked up in the list of all drivers; an unknown id still adds the row, with an
            // empty name cell.
            Driver driver = AppGlobals.getAllDrivers().findDriver(driverResult.getDriverId());
            // The fourth cell stays empty for finishers and shows the result's finished text
            // otherwise.
            addRow(overviewViews.tblResults,
                    driverResult.getPosition() > 0 ? String.valueOf(driverResult.getPosition()) : "-",
                    driver != null ? Driver.getFullName(driver) : "",
                    String.valueOf(driverResult.getPoints()),
                    driverResult.isFinished() ? "" : driverResult.getFinishedText());
        }
    }

    /**
     * listView 9, the team standings, reads from the championship teams; every other value reads
     * from the regular team list.
     */
    private void fetchTeam(int listView, int teamId) {
        DataHolder teams = listView == 9 ? AppGlobals.getChampTeams() : AppGlobals.getTeams();
        Team team = teams.findTeam(teamId);
        if (team == null) {
            return;
        }
        Context context = this.root.getContext();
        ((TextView) this.root.findViewById(R.id.teamName)).setText(team.name);
        ((TextView) this.root.findViewById(R.id.teamEngine)).setText(context.getString(R.string.page_engine) + ": " + team.engine);
        this.root.findViewById(R.id.teamColor).setBackgroundColor(team.color);
        View flag = this.root.findViewById(R.id.teamFlag);
        ((ImageView) flag).setImageResource(team.imageCountryId);
        flag.setOnClickListener(new ItemClickListener(listView, 0, team));
        LinearLayout drivers = this.root.findViewById(R.id.teamDrivers);
        drivers.removeAllViews();
        // Only race drivers whose teamId matches are listed, in that list's order, under a
        // container emptied just before.
        for (Driver driver : AppGlobals.getRaceDrivers().getDrivers()) {
            if (driver.teamId == team.teamId) {
                TextView row = new TextView(context);
                row.setText(driver.appendNumber("#") + " " + Driver.getFullName(driver));
                row.setPadding(0, 8, 0, 8);
                row.setOnClickListener(new DriverClickListener(driver, 0));
                drivers.addView(row);
            }
        }
    }

    /**
     * The country is found by its big-flag id, the id fetchData receives for this variant; the
     * loop does not stop at a match, so if several countries share that id the last one in the
     * list is used.
     */
    private void fetchCountry(int flagBigId) {
        Country country = null;
        for (Country item : AppGlobals.getCountries().items) {
            if (item.flagBigID == flagBigId) {
                country = item;
            }
        }
        if (country == null) {
            return;
        }
        // Singular labels are used only for exactly one team or one driver; zero and two or more
        // take the plural, e.g. "1 team / 3 drivers".
        Context context = this.root.getContext();
        ((TextView) this.root.findViewById(R.id.countryName)).setText(country.getName());
        ((ImageView) this.root.findViewById(R.id.countryFlag)).setImageResource(country.flagBigID);
        ((TextView) this.root.findViewById(R.id.countryCounts)).setText(
                country.nrGPs + " " + context.getString(R.string.gp_descr) + " / "
                        + country.nrTeams + " " + context.getString(country.nrTeams == 1 ? R.string.tab_menu_team_name : R.string.tab_menu_teams_name) + " / "
                        + country.nrDrivers + " " + context.getString(country.nrDrivers == 1 ? R.string.tab_menu_driver_name : R.string.tab_menu_drivers_name));
        // The country's races; a tap opens the race page.
        LinearLayout races = this.root.findViewById(R.id.countryRaces);
        races.removeAllViews();
        for (Race race : AppGlobals.getRaces().allRaces()) {
            // A race belongs to the country when its small-flag resource equals the country's
            // flagSmallID.
            if (race.idBitmapFlagCountry == country.flagSmallID) {
                TextView row = new TextView(context);
                row.setText(race.getNameText());
                row.setPadding(0, 8, 0, 8);
                row.setOnClickListener(new ClickDispatcher(3, race));
                races.addView(row);
            }
        }
    }

    /**
     * listView 6 looks the id up in the test drivers, 7 in the championship drivers and any other
     * value in the race drivers, the same split DriverPageFragment uses; if that list lacks the
     * id, the list of all drivers is tried before giving up.
     */
    private void fetchDriver(int listView, int driverId) {
        DriverListScreen list = listView == 6 ? AppGlobals.getTestDrivers() : (listView == 7 ? AppGlobals.getChampDrivers() : AppGlobals.getRaceDrivers());
        Driver driver = list.findDriver(driverId);
        if (driver == null) {
            driver = AppGlobals.getAllDrivers().findDriver(driverId);
        }
        if (driver == null) {
            return;
        }
        Context context = this.root.getContext();
        ((TextView) this.root.findViewById(R.id.driverName)).setText(Driver.getFullName(driver));
        ((ImageView) this.root.findViewById(R.id.driverFlag)).setImageResource(driver.imageCountryId);
        // The team always comes from the regular team list, whichever list the driver came from;
        // with no match the team cell is empty and the row gets no click listener.
        Team team = AppGlobals.getTeams().findTeam(driver.teamId);
        TableLayout table = this.root.findViewById(R.id.tblDriver);
        table.removeAllViews();
        addRow(table, context.getString(R.string.page_number), driver.appendNumber("#"));
        TableRow teamRow = addRow(table, context.getString(R.string.page_team), team != null ? team.name : "");
        if (team != null) {
            // a tap on the team row opens the team's page
            teamRow.setOnClickListener(new ItemClickListener(listView, 1, team));
        }
        // GregorianCalendar months are zero-based, so stored month 3 becomes index 2, March; the
        // date is formatted at medium length in the default locale.
        addRow(table, context.getString(R.string.page_birth_date),
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(new GregorianCalendar(driver.year, driver.month - 1, driver.day).getTime()));
        addRow(table, context.getString(R.string.page_races), String.valueOf(driver.races));
        addRow(table, context.getString(R.string.page_wins), String.valueOf(driver.wins));
        addRow(table, context.getString(R.string.page_podiums), String.valueOf(driver.podiums));
        addRow(table, context.getString(R.string.page_poles), String.valueOf(driver.poles));
        addRow(table, context.getString(R.string.page_fast_laps), String.valueOf(driver.fastLaps));
        // Points keep at most one decimal and drop a trailing zero: 25.0 shows as 25, 12.5 as
        // 12.5.
        addRow(table, context.getString(R.string.page_points), new DecimalFormat("0.#").format(driver.points));
        addRow(table, context.getString(R.string.page_championships), String.valueOf(driver.championships));
    }

    /**
     * Makes one cell per argument, in order, so callers choose the column count: four for the
     * session and result tables, two for the driver table; the row is returned so a caller can
     * attach a click listener, as the team row does.
     */
    private static TableRow addRow(TableLayout table, String... cells) {
        TableRow row = new TableRow(table.getContext());
        for (String cell : cells) {
            TextView textView = new TextView(table.getContext());
            textView.setText(cell);
            textView.setPadding(0, 4, 16, 4);
            row.addView(textView);
        }
        table.addView(row);
        return row;
    }
}
