/*
 * Two update choices, MANUAL and AUTOMATIC, with no fields or methods of their own.
 */
package app.race;

public enum UpdateMode {
   MANUAL,
   AUTOMATIC;
}
