/*
 * Turns the index fixed at construction into a sort key from a Team or a Driver. Indices 0, 1, 2,
 * 10, 11 and 12 need a Team. Indices 3 to 9, 13, 14 and any other index need a Driver.
 */
package app.race;

import kotlin.jvm.functions.Function1;

import app.model.Driver;
import app.model.Team;

/** Returns the value picked by index; numeric stats are negated, the team name is not. */
public final class StatSelectorC implements Function1 {
   public final int index;

   public StatSelectorC(int i) {
      index = i;
   }

   @Override
   public final Object invoke(Object obj) {
      switch (index) {
         case 0:
            Team team = (Team)obj;
            // Negating puts larger positions first in ascending order: 3 becomes -3 and comes
            // before 1, which becomes -1.
            return -team.lastYearPosition;
         case 1:
            Team team2 = (Team)obj;
            // Keys from this index are Strings, while every other index yields a number.
            return team2.name;
         case 2:
            Team team3 = (Team)obj;
            return -team3.getStat(6);
         case 3:
            Driver driver = (Driver)obj;
            return -driver.averageScore;
         case 4:
            return -((Driver)obj).getStat(1);
         case 5:
            return -((Driver)obj).getStat(2);
         case 6:
            return -((Driver)obj).getStat(5);
         case 7:
            return -((Driver)obj).getStat(3);
         case 8:
            return -((Driver)obj).getStat(4);
         case 9:
            return -((Driver)obj).getStat(5);
         case 10:
            Team team4 = (Team)obj;
            return -team4.getStat(7);
         case 11:
            Team team5 = (Team)obj;
            return -team5.getStat(8);
         case 12:
            Team team6 = (Team)obj;
            return -team6.getStat(9);
         case 13:
            Driver driver2 = (Driver)obj;
            return -driver2.getStat(6);
         case 14:
            return -((Driver)obj).getStat(7);
         default:
            return -((Driver)obj).getStat(8);
      }
   }
}
