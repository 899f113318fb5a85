/*
 * Four constants whose declaration order fixes their ordinal() and compareTo order.
 */
package app.model;

public enum SessionPhase {
    BEFORE,
    RACE,
    AFTER,
    NOT
}
