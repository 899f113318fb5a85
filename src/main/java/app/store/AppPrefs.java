/*
 * Gives static access to the "theme" SharedPreferences and a shared Gson. Race results are kept
 * there as JSON under "raceresults", alongside a race-dates flag and two championship sort orders.
 * Loading returns the stored results, or an empty default list built for the current donation year
 * and version code. The preferences are opened once, when the class is first used.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import app.race.RaceResultList;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;
import com.google.gson.Gson;
import kotlin.text.StringsKt;

public abstract class AppPrefs {

  public static final SharedPreferences prefs;
  public static final Gson gson = new Gson();
  // The same preferences and parser under the names some callers use.
  public static final SharedPreferences preferences;
  public static final Gson jsonParser = gson;

  static {
    // Runs once, on first use of this class, and depends on AppGlobals.getInstance() at that
    // moment.
    SharedPreferences sharedPreferences = AppGlobals.getInstance().getSharedPreferences("theme", Context.MODE_PRIVATE);
    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
    prefs = sharedPreferences;
    preferences = sharedPreferences;
  }

  public static RaceResultList loadRaceResults() {
    // Fills the yyyy and vvvv placeholders with the current donation year and version code.
    // Replace handles every match, so the year placeholder in both appYear and updateTimeUTC is
    // filled.
    final String defaultJson = StringsKt.replace(
        StringsKt.replace(
            /*language=JSON*/
                "{\"format\":4,\"appYear\":yyyy,\"appVersion\":vvvv,\"updateStatus\":0,\"updateVersion\":0,\"updateTimeUTC\":\"1-1-yyyy 00:00:00\",\"updateManual\":1,\"updateAuto\":1,\"results\":[]}",
            "yyyy", String.valueOf(RaceApp.donationYear), false
        ), "vvvv", String.valueOf(RaceApp.versionCode), false
    );

    // The default JSON is used when no results have been saved yet.
    var json = prefs.getString("raceresults", defaultJson);

    RaceResultsType resultsType = new RaceResultsType();
    // The TypeToken subclass gives Gson the target type RaceResultList.
    Object parsed = gson.fromJson(json, resultsType);
    Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
    RaceResultList results = (RaceResultList) parsed;
    // results stored for another year are replaced by the empty default
    if (results.getAppYear() != RaceApp.donationYear) {
      DefaultRaceResultsType defaultType = new DefaultRaceResultsType();
      parsed = gson.fromJson(defaultJson, defaultType);
      Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
      results = (RaceResultList) parsed;
    }

    return results;
  }

  /**
   * Same as loadRaceResults: the preferences are read and parsed on every call.
   */
  public static RaceResultList getRaceResults() {
    return loadRaceResults();
  }

  public static void saveRaceResults(RaceResultList raceResultList) {
    Intrinsics.checkNotNullParameter(raceResultList, "value");
    SharedPreferences.Editor editor = prefs.edit();
    // Writes the whole list as one JSON string under the key that loadRaceResults reads. apply()
    // writes to storage in the background.
    editor.putString("raceresults", gson.toJson(raceResultList, RaceResultList.class));
    editor.apply();
  }

  public static boolean isRaceDatesEnabled() {
    // Race dates are on when the preference was never set.
    return prefs.getBoolean("racedates", true);
  }

  public static void setSortChampDriverPoints(int order) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("sortchampdriverpoints", order);
    editor.apply();
  }

  /**
   * Writes the same driver-points key as setSortChampDriverPoints.
   */
  public static void setChampSort(int order) {
    setSortChampDriverPoints(order);
  }

  public static void setSortChampTeamPoints(int order) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("sortchampteampoints", order);
    editor.apply();
  }
}
