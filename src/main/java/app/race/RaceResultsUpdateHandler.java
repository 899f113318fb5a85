/*
 * Handles the RaceResultList passed to invoke. It stamps the update time in preferences, stops the
 * refresh spinner and its held timer, and checks season and version. When the list is for
 * RaceApp.donationYear and newer than the stored one, it saves it, makes it current and calls
 * ComparatorUtil.refresh(false). The supplied callback then receives 1 if the results were
 * replaced and 0 if not.
 */
package app.race;

import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import app.store.AppPrefs;
import app.alraria.RaceApp;
import util.ComparatorUtil;


public final class RaceResultsUpdateHandler implements Function1 {
   public final Ref.ObjectRef timerHolder;
   public final Function1 onUpdate;
   public final SwipeRefreshLayout refreshLayout;

   public RaceResultsUpdateHandler(SwipeRefreshLayout swipeRefreshLayout, Ref.ObjectRef timerRef, Function1 callback) {
      refreshLayout = swipeRefreshLayout;
      timerHolder = timerRef;
      onUpdate = callback;
   }

   @Override
   public final Object invoke(Object obj) {
      RaceResultList raceResults = (RaceResultList)obj;
      Ref.ObjectRef holder = timerHolder;
      Function1 callback = onUpdate;
      Gson jsonParser = AppPrefs.jsonParser;
      // The local date-time is converted with a zero offset and stored before any season check.
      // The stamp therefore moves even when the results are then ignored.
      long epochSecond = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC);
      SharedPreferences.Editor edit = AppPrefs.preferences.edit();
      SharedPreferences.Editor editor = edit;
      String key = "raceresultslastupdated";
      editor.putLong(key, epochSecond);
      editor.apply();
      SwipeRefreshLayout layout = refreshLayout;
      if(layout != null) {
         // The held timer is cancelled only when a layout was given; with a null layout it keeps
         // running.
         Timer timer = (Timer)holder.element;
         if(timer != null) {
            timer.cancel();
         }
         layout.setRefreshing(false);
      }
      int season = raceResults.getSeason();
      int updateStatus = 0;
      // Results of another season are ignored.
      if(season == RaceApp.donationYear) {
         // Only a strictly higher version gives status 1. With stored version 4, incoming version
         // 5 is saved, while incoming 4 gives 0, no save, and a callback with 0.
         if(raceResults.getVersion() > AppPrefs.getRaceResults().getVersion()) {
            updateStatus = 1;
         }
         raceResults.setUpdateStatus(updateStatus);
         if(raceResults.getUpdateStatus() == 1) {
            AppPrefs.saveRaceResults(raceResults);
            RaceApp.currentRaceResults = raceResults;
            ComparatorUtil.refresh(false);
         }
         callback.invoke(Integer.valueOf(raceResults.getUpdateStatus()));
      }
      return Unit.INSTANCE;
   }
}
