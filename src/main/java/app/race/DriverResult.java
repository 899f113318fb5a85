/*
 * Holds one driver's outcome in a race, filled by Gson from JSON whose keys may be capitalized or
 * lower-case. The finish code drives two methods. isFinished is true only for code 0, and
 * getFinishedText maps codes 1 to 3 to localized app strings. equals and hashCode use all four
 * fields, so two results match only when position, driver, points and code all agree.
 */
package app.race;

import nl.galvafen.alraria.common.R;
import com.google.gson.annotations.SerializedName;

import app.alraria.AppGlobals;

public final class DriverResult {
   @SerializedName(value = "Pos", alternate = {"pos"})
   private int position = 0;
   @SerializedName(value = "Id", alternate = {"id"})
   private int driverId;
   @SerializedName(value = "Pnts", alternate = {"pnts"})
   private int points;
   @SerializedName(value = "Fcode", alternate = {"fcode"})
   private int finishedCode;

   /**
    * A result built in code starts with 0 points and finish code 2, so it reports not finished and
    * shows the dns text.
    */
   public DriverResult(int driverId) {
      this.driverId = driverId;
      this.points = 0;
      this.finishedCode = 2;
   }

   public final boolean isFinished() {
      return finishedCode == 0;
   }

   // Only finish codes 1 to 3 have a label; any other code gives an empty text.
   public final String getFinishedText() {
      if(finishedCode == 1) {
         return AppGlobals.getAppResources().getString(R.string.dnf);
      } else if(finishedCode == 2) {
         return AppGlobals.getAppResources().getString(R.string.dns);
      } else if(finishedCode == 3) {
         return AppGlobals.getAppResources().getString(R.string.dsq);
      } else {
         return "";
      }
   }

   public final int getDriverId() {
      return driverId;
   }

   public final int getFinishedCode() {
      return finishedCode;
   }

   public final int getPoints() {
      return points;
   }

   @Override
   public final String toString() {
      return "DriverResult(position=" + position + ", driverID=" + driverId + ", points=" + points + ", finishedCode=" + finishedCode + ")";
   }

   @Override
   public final int hashCode() {
      // Folds the same four fields that equals compares, using the multiplier 31. Position 1,
      // driver 2, points 3 and code 0 give ((1*31+2)*31+3)*31+0 = 31806.
      return ((position * 31 + driverId) * 31 + points) * 31 + finishedCode;
   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj instanceof DriverResult) {
         final DriverResult equalArg = (DriverResult)obj;
         if(position != equalArg.position) {
            return false;
         } else if(driverId != equalArg.driverId) {
            return false;
         } else if(points != equalArg.points) {
            return false;
         } else {
            return finishedCode == equalArg.finishedCode;
         }
      } else {
         return false;
      }
   }

   public final int getPosition() {
      return position;
   }

   /**
    * Raises negative points to 0 and leaves other values unchanged: -3 gives 0, and 5 gives 5.
    */
   public final int getNonNegativePoints() {
      int nonNegativePoints = this.points;
      if(nonNegativePoints < 0) {
         nonNegativePoints = 0;
      }
      return nonNegativePoints;
   }
}
