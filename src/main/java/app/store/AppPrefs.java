package app.store;

import N2.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import app.race.RaceResultList;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;
import i2.m_2;

public abstract class AppPrefs {

  public static final SharedPreferences prefs;
  public static final m_2 gson = new m_2();

  static {
    SharedPreferences sharedPreferences = AppGlobals.getInstance().getSharedPreferences("theme", Context.MODE_PRIVATE);
    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
    prefs = sharedPreferences;
  }

  public static RaceResultList loadRaceResults() {
    final String defaultJson = U2.h_2.X(
        U2.h_2.X(
            /*language=JSON*/
                "{\"format\":4,\"appYear\":yyyy,\"appVersion\":vvvv,\"updateStatus\":0,\"updateVersion\":0,\"updateDateTimeUTC\":\"1-1-yyyy 00:00:00\",\"updateManual\":1,\"updateAuto\":1,\"raceResult\":[]}",
            "yyyy", String.valueOf(RaceApp.donationYear)
        ), "vvvv", String.valueOf(RaceApp.versionCode)
    );

    var json = prefs.getString("raceresults", defaultJson);

    p2.a_2 resultsType = new RaceResultsType();
    Object parsed = gson.c(json, new p2.a_2<>(resultsType.b));
    Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
    RaceResultList results = (RaceResultList) parsed;
    // results stored for another year are replaced by the empty default
    if (results.getAppYear() != RaceApp.donationYear) {
      p2.a_2 defaultType = new DefaultRaceResultsType();
      parsed = gson.c(defaultJson, new p2.a_2<>(defaultType.b));
      Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
      results = (RaceResultList) parsed;
    }

    return results;
  }

  public static void saveRaceResults(RaceResultList raceResultList) {
    Intrinsics.checkNotNullParameter(raceResultList, "value");
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("raceresults", gson.e(raceResultList, RaceResultList.class));
    editor.apply();
  }

  public static boolean isRaceDatesEnabled() {
    return prefs.getBoolean("racedates", true);
  }

  public static void setSortChampDriverPoints(int order) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("sortchampdriverpoints", order);
    editor.apply();
  }

  public static void setSortChampTeamPoints(int order) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("sortchampteampoints", order);
    editor.apply();
  }
}
