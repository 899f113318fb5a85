/*
 * Holds one team's position, id and points as read by Gson, and the id constructor builds a
 * placeholder with position and points at 0. Equality and hashing use all three fields, so a
 * placeholder equals a read entry for the same team only when that entry's position and points are
 * also 0.
 */
package race;

import com.google.gson.annotations.SerializedName;

public final class TeamResult {

    @SerializedName(value = "Pos", alternate = "pos")
    private final int position;
    @SerializedName(value = "Id", alternate = "id")
    private final int teamID;
    @SerializedName(value = "Pnts", alternate = "pnts")
    private int points;

    public TeamResult(int teamID) {
        this.position = 0;
        this.teamID = teamID;
        this.points = 0;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getTeamID() {
        return this.teamID;
    }

    public final int getPoints() {
        return this.points;
    }

    /**
     * Negative stored points read as 0 here; -3 gives 0 while getPoints still returns -3.
     */
    public final int getClampedPoints() {
        return this.points < 0 ? 0 : this.points;
    }

    public int hashCode() {
        int result = this.position;
        result = result * 31 + this.teamID;
        result = result * 31 + this.points;
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TeamResult)) {
            return false;
        } else {
            TeamResult that = (TeamResult) other;
            if (this.position != that.position) {
                return false;
            } else if (this.teamID != that.teamID) {
                return false;
            } else {
                return this.points == that.points;
            }
        }
    }

    public String toString() {
        return "TeamResult(position=" + this.position + ", teamID=" + this.teamID + ", points=" + this.points + ")";
    }


}
