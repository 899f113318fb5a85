/*
 * Carries one race's results as read by Gson. These are the per-driver and per-team result lists,
 * ids for fastest lap, pole and fast qualifying, a half-points flag, and eight sprint driver ids.
 * Every JSON key is accepted in capitalized or lower-camel form. There are no setters, so values
 * come from deserialization, apart from changes made through the returned lists. equals and
 * hashCode cover all seventeen fields, so two results are equal only when every id, flag and list
 * entry matches.
 */
package app.race;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import race.TeamResult;

import kotlin.jvm.internal.Intrinsics;

public final class RaceResult {
   @SerializedName(value = "Id", alternate = {"id"})
   private final int raceId;
   @SerializedName(value = "DriverResult", alternate = {"driverResult"})
   private final List<DriverResult> driverResults = new ArrayList();
   @SerializedName(value = "TeamResult", alternate = {"teamResult"})
   private final List<TeamResult> teamResults = new ArrayList();
   @SerializedName(value = "FastQualifyDriverID", alternate = {"fastQualifyDriverID"})
   private int fastQualifyDriverId = 0;
   @SerializedName(value = "FastLapDriverID", alternate = {"fastLapDriverID"})
   private int fastLapDriverId = 0;
   @SerializedName(value = "PoleDriverID", alternate = {"poleDriverID"})
   private int poleDriverId = 0;
   @SerializedName(value = "FastLapTeamID", alternate = {"fastLapTeamID"})
   private int fastLapTeamId = 0;
   @SerializedName(value = "PoleTeamID", alternate = {"poleTeamID"})
   private int poleTeamId = 0;
   @SerializedName(value = "HalfPointsResults", alternate = {"halfPointsResults"})
   private boolean halfPointsResults = false;
   @SerializedName(value = "Sprint1DriverID", alternate = {"sprint1DriverID"})
   private int sprint1DriverId = -1;
   @SerializedName(value = "Sprint2DriverID", alternate = {"sprint2DriverID"})
   private int sprint2DriverId = -1;
   @SerializedName(value = "Sprint3DriverID", alternate = {"sprint3DriverID"})
   private int sprint3DriverId = -1;
   @SerializedName(value = "Sprint4DriverID", alternate = {"sprint4DriverID"})
   private int sprint4DriverId = -1;
   @SerializedName(value = "Sprint5DriverID", alternate = {"sprint5DriverID"})
   private int sprint5DriverId = -1;
   @SerializedName(value = "Sprint6DriverID", alternate = {"sprint6DriverID"})
   private int sprint6DriverId = -1;
   @SerializedName(value = "Sprint7DriverID", alternate = {"sprint7DriverID"})
   private int sprint7DriverId = -1;
   @SerializedName(value = "Sprint8DriverID", alternate = {"sprint8DriverID"})
   private int sprint8DriverId = -1;

   public RaceResult() {
      // Set here rather than inline so the deserialized id is not read back as a constant.
      raceId = 0;
   }

   /**
    * Returns the live list, not a copy, so adding or removing entries changes this result's equals
    * and hashCode.
    */
   public final List<DriverResult> getDriverResults() {
      return driverResults;
   }

   public final int getFastLapDriverId() {
      return fastLapDriverId;
   }

   public final int getFastLapTeamId() {
      return fastLapTeamId;
   }

   public final boolean isHalfPointsResults() {
      return halfPointsResults;
   }

   public final int getPoleDriverId() {
      return poleDriverId;
   }

   public final int getPoleTeamId() {
      return poleTeamId;
   }

   public final int getRaceId() {
      return raceId;
   }

   public final int getSprint1DriverId() {
      return sprint1DriverId;
   }

   public final int getSprint2DriverId() {
      return sprint2DriverId;
   }

   public final int getSprint3DriverId() {
      return sprint3DriverId;
   }

   public final int getSprint4DriverId() {
      return sprint4DriverId;
   }

   public final int getSprint5DriverId() {
      return sprint5DriverId;
   }

   public final int getSprint6DriverId() {
      return sprint6DriverId;
   }

   public final int getSprint7DriverId() {
      return sprint7DriverId;
   }

   public final int getSprint8DriverId() {
      return sprint8DriverId;
   }

   /**
    * Also returns the live list. Equality of its TeamResult entries decides list equality here.
    */
   public final List<TeamResult> getTeamResults() {
      return teamResults;
   }

   @Override
   public final String toString() {
      return "RaceResult(raceID=" + raceId + ", " + "driverResult=" + driverResults + ", " + "teamResult=" + teamResults + ", " + "fastQualifyDriverID=" + fastQualifyDriverId + ", " + "fastestLapDriverID=" + fastLapDriverId + ", " + "polePositionDriverID=" + poleDriverId + ", " + "fastestLapTeamID=" + fastLapTeamId + ", " + "polePositionTeamID=" + poleTeamId + ", " + "halfPointsResults=" + halfPointsResults + ", " + "sprint1DriverID=" + sprint1DriverId + ", " + "sprint2DriverID=" + sprint2DriverId + ", " + "sprint3DriverID=" + sprint3DriverId + ", " + "sprint4DriverID=" + sprint4DriverId + ", " + "sprint5DriverID=" + sprint5DriverId + ", " + "sprint6DriverID=" + sprint6DriverId + ", " + "sprint7DriverID=" + sprint7DriverId + ", " + "sprint8DriverID=" + sprint8DriverId + ")";
   }

   @Override
   public final int hashCode() {
      // Starts from raceId. For each further field in declaration order, it multiplies the running
      // value by 31 and adds that field's hash. The flag adds 1231 when true and 1237 when false.
      // Each list adds its List.hashCode, which is 1 for an empty list: raceId 0 with no driver
      // results gives 0*31+1 = 1 after the first step.
      return (((((((((((((((raceId * 31 + driverResults.hashCode()) * 31 + teamResults.hashCode()) * 31 + fastQualifyDriverId) * 31 + fastLapDriverId) * 31 + poleDriverId) * 31 + fastLapTeamId) * 31 + poleTeamId) * 31 + (halfPointsResults ? 1231 : 1237)) * 31 + sprint1DriverId) * 31 + sprint2DriverId) * 31 + sprint3DriverId) * 31 + sprint4DriverId) * 31 + sprint5DriverId) * 31 + sprint6DriverId) * 31 + sprint7DriverId) * 31 + sprint8DriverId;
   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof RaceResult)) {
         return false;
      } else {
         final RaceResult equalArg = (RaceResult)obj;
         if(raceId != equalArg.raceId) {
            return false;
         } else if(!Intrinsics.areEqual(driverResults, equalArg.driverResults)) {
            return false;
         } else if(!Intrinsics.areEqual(teamResults, equalArg.teamResults)) {
            return false;
         } else if(fastQualifyDriverId != equalArg.fastQualifyDriverId) {
            return false;
         } else if(fastLapDriverId != equalArg.fastLapDriverId) {
            return false;
         } else if(poleDriverId != equalArg.poleDriverId) {
            return false;
         } else if(fastLapTeamId != equalArg.fastLapTeamId) {
            return false;
         } else if(poleTeamId != equalArg.poleTeamId) {
            return false;
         } else if(halfPointsResults != equalArg.halfPointsResults) {
            return false;
         } else if(sprint1DriverId != equalArg.sprint1DriverId) {
            return false;
         } else if(sprint2DriverId != equalArg.sprint2DriverId) {
            return false;
         } else if(sprint3DriverId != equalArg.sprint3DriverId) {
            return false;
         } else if(sprint4DriverId != equalArg.sprint4DriverId) {
            return false;
         } else if(sprint5DriverId != equalArg.sprint5DriverId) {
            return false;
         } else if(sprint6DriverId != equalArg.sprint6DriverId) {
            return false;
         } else if(sprint7DriverId != equalArg.sprint7DriverId) {
            return false;
         } else {
            return sprint8DriverId == equalArg.sprint8DriverId;
         }
      }
   }
}
