/*
 * Picks one sort key from a Team or a Driver by the index fixed at construction and returns it
 * negated, so ordering keys ascending lists higher values first. The caller must pass a Team for
 * indices 0, 2, 14 and 26 and a Driver for every other index. A wrong type fails with
 * ClassCastException.
 */
package app.race;

import kotlin.jvm.functions.Function1;

import app.model.Driver;
import app.model.Team;

/** Returns the negated stat picked by index. */
public final class StatSelectorA implements Function1 {
   /**
    * Any index outside 0 to 28 takes the default branch, which returns the same Driver stat as
    * index 1.
    */
   public final int index;

   public StatSelectorA(int i) {
      index = i;
   }

   @Override
   public final Object invoke(Object obj) {
      switch (index) {
         case 0:
            Team team = (Team)obj;
            // For example, a team averaging 12 points yields -12, which orders ahead of one
            // averaging 8 (-8).
            return -team.averagePoints;
         case 1:
            return -((Driver)obj).getStat(9);
         case 2:
            Team team2 = (Team)obj;
            return -team2.getStat(1);
         case 3:
            return -((Driver)obj).getStat(10);
         case 4:
            return -((Driver)obj).getStat(11);
         case 5:
            return -((Driver)obj).getStat(12);
         case 6:
            return -((Driver)obj).getStat(13);
         case 7:
            return -((Driver)obj).getStat(14);
         case 8:
            return -((Driver)obj).getStat(15);
         case 9:
            return -((Driver)obj).getStat(16);
         case 10:
            return -((Driver)obj).getStat(17);
         case 11:
            return -((Driver)obj).averageScore;
         case 12:
            return -((Driver)obj).getStat(18);
         case 13:
            return -((Driver)obj).getStat(19);
         case 14:
            Team team3 = (Team)obj;
            return -team3.getStat(2);
         case 15:
            return -((Driver)obj).getStat(20);
         case 16:
            return -((Driver)obj).getStat(21);
         case 17:
            return -((Driver)obj).getStat(22);
         case 18:
            Driver driver = (Driver)obj;
            return -driver.averageScore;
         case 19:
            return -((Driver)obj).getStat(1);
         case 20:
            return -((Driver)obj).getStat(2);
         case 21:
            return -((Driver)obj).getStat(3);
         case 22:
            // Index 22 reads stat 1 like index 19, and index 18 reads averageScore like index 11,
            // so each pair sorts identically.
            return -((Driver)obj).getStat(1);
         case 23:
            return -((Driver)obj).getStat(4);
         case 24:
            return -((Driver)obj).getStat(5);
         case 25:
            return -((Driver)obj).getStat(6);
         case 26:
            Team team4 = (Team)obj;
            return -team4.getStat(3);
         case 27:
            return -((Driver)obj).getStat(7);
         case 28:
            return -((Driver)obj).getStat(8);
         default:
            return -((Driver)obj).getStat(9);
      }
   }
}
