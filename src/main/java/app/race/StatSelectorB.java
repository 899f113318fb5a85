/*
 * Maps the index fixed at construction to a negated Driver or Team value, giving a highest-first
 * key when keys are ordered ascending. Indices 0 to 7, 9 to 15 and 25 need a Driver. Indices 8, 16
 * to 24, 26 to 28 and any other index need a Team, since the default branch reads Team points.
 */
package app.race;

import kotlin.jvm.functions.Function1;

import app.model.Driver;
import app.model.Team;

/** Returns the negated stat picked by index. */
public final class StatSelectorB implements Function1 {
   /**
    * The stat number for a given index differs from StatSelectorA's, so the two selectors cannot
    * be swapped.
    */
   public final int index;

   public StatSelectorB(int i) {
      index = i;
   }

   @Override
   public final Object invoke(Object obj) {
      switch (index) {
         case 0:
            Driver driver = (Driver)obj;
            return -driver.getStat(10);
         case 1:
            return -((Driver)obj).getStat(11);
         case 2:
            return -((Driver)obj).getStat(12);
         case 3:
            return -((Driver)obj).getStat(2);
         case 4:
            return -((Driver)obj).getStat(13);
         case 5:
            return -((Driver)obj).getStat(14);
         case 6:
            return -((Driver)obj).getStat(15);
         case 7:
            Driver driver2 = (Driver)obj;
            return -driver2.getStat(16);
         case 8:
            Team team = (Team)obj;
            return -team.getStat(4);
         case 9:
            Driver driver3 = (Driver)obj;
            return -driver3.getStat(17);
         case 10:
            return -((Driver)obj).getStat(18);
         case 11:
            return -((Driver)obj).getStat(19);
         case 12:
            return -((Driver)obj).getStat(20);
         case 13:
            return -((Driver)obj).getStat(21);
         case 14:
            return -((Driver)obj).getStat(3);
         case 15:
            Driver driver4 = (Driver)obj;
            return -driver4.getStat(22);
         case 16:
            Team team2 = (Team)obj;
            // Indices 16 and 28 both return negated averagePoints. Index 22 repeats stat 5 from
            // index 20, and index 21 repeats stat 4 from index 8.
            return -team2.averagePoints;
         case 17:
            Team team3 = (Team)obj;
            return -team3.getStat(1);
         case 18:
            return -((Team)obj).getStat(2);
         case 19:
            return -((Team)obj).getStat(3);
         case 20:
            Team team4 = (Team)obj;
            return -team4.getStat(5);
         case 21:
            Team team5 = (Team)obj;
            return -team5.getStat(4);
         case 22:
            return -((Team)obj).getStat(5);
         case 23:
            return -((Team)obj).getStat(6);
         case 24:
            return -((Team)obj).getStat(7);
         case 25:
            Driver driver5 = (Driver)obj;
            return -driver5.getStat(4);
         case 26:
            return -((Team)obj).getStat(8);
         case 27:
            return -((Team)obj).getStat(9);
         case 28:
            Team team6 = (Team)obj;
            return -team6.averagePoints;
         default:
            // A team with 40 points gives -40, placed ahead of one with 25 points (-25).
            return -((Team)obj).points;
      }
   }
}
