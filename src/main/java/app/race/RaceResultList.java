/*
 * Gson-mapped results document holding header numbers, an update time string and two lists of race
 * results, one for main races and one for sprints. Finders scan a list in order, first by race id
 * and then by driver or team id, and build a placeholder from the requested id when the race id is
 * negative, nothing matches, or the scan throws, as it does on a null list or null entry.
 * findRaceResults instead returns null in those cases. equals and hashCode cover the same ten
 * fields, and setUpdateStatus is the only setter.
 */
package app.race;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import app.race.DriverResult;
import app.race.RaceResult;

import race.TeamResult;

import kotlin.jvm.internal.Intrinsics;

public final class RaceResultList {

    /**
     * Each field reads both the capitalised and the lower-case key, and Gson writes the
     * capitalised value name.
     */
    @SerializedName(value = "Format", alternate = "format")
    private int format;

    @SerializedName(value = "AppYear", alternate = "appYear")
    private int appYear;

    @SerializedName(value = "AppVersion", alternate = "appVersion")
    private int appVersion;

    @SerializedName(value = "UpdateVersion", alternate = "updateVersion")
    private int updateVersion;

    @SerializedName(value = "UpdateStatus", alternate = "updateStatus")
    private int updateStatus;

    @SerializedName(value = "UpdateTimeUTC", alternate = "updateTimeUTC")
    private String updateDateTimeUTC;

    @SerializedName(value = "UpdateManual", alternate = "updateManual")
    private int updateManual;

    @SerializedName(value = "UpdateAuto", alternate = "updateAuto")
    private int updateAuto;

    /**
     * Either list stays null when the document has no such key, which sends the finders below to
     * their fallbacks.
     */
    @SerializedName(value = "Results", alternate = "results")
    private List<RaceResult> raceResult;

    @SerializedName(value = "SprintResults", alternate = "sprintResults")
    private List<RaceResult> sprintRaceResult;

    public static final int DEFAULT = 0;

    /**
     * Driver points are strings for ten places, from 25 down to 1; team points are ints for eight
     * places, from 8 down to 1.
     */
    private static List<String> DRIVER_POINTS = kotlin.collections.CollectionsKt.listOf(
            new String[]{"25", "18", "15", "12", "10", "8", "6", "4", "2", "1"}
    );

    private static List<Integer> TEAM_POINTS = kotlin.collections.CollectionsKt.listOf(
            new Integer[]{8, 7, 6, 5, 4, 3, 2, 1}
    );

    /**
     * Gson fills the fields after this no-argument constructor runs, so any key absent from the
     * document leaves its int at 0 and its reference at null.
     */
    public RaceResultList() {

    }

    public final int getAppYear() {
        return this.appYear;
    }

    public final int getUpdateVersion() {
        return this.updateVersion;
    }

    // getSeason and getVersion are the names the results code reads the year and version under.
    public final int getSeason() {
        return getAppYear();
    }

    public final int getVersion() {
        return getUpdateVersion();
    }

    public final int getUpdateStatus() {
        return this.updateStatus;
    }

    public final void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public final List getResults() {
        return this.raceResult;
    }

    public final List getSprintResults() {
        return this.sprintRaceResult;
    }

    /**
     * True for a non-null list with at least one entry, even when that entry is null; the sprint
     * list is not consulted.
     */
    public final boolean hasResults() {
        List<RaceResult> list = this.raceResult;
        if (list != null && list.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns false when the sprint list is null or empty.
     */
    public final boolean hasSprintResults() {
        if (this.sprintRaceResult != null && this.sprintRaceResult.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * The id overload only delegates to containsRace, so it too ignores sprint results.
     */
    public final boolean hasResults(int raceId) {
        return containsRace(raceId);
    }

    /**
     * A negative id or null list gives false at once; null entries are skipped as non-matches, and
     * any exception during the loop also yields false.
     */
    public final boolean containsRace(int raceId) {
        List list = this.raceResult;
        if (list == null || raceId < 0) {
            return false;
        } else {
            try {
                for (RaceResult it : this.raceResult) {
                    if (it != null && it.getRaceId() == raceId) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }

    /**
     * Races sharing an id are searched in turn, so the first matching driver in any of them wins;
     * findResult(3, 44) with no race 3 returns new DriverResult(44). A null race entry or null
     * driver list throws inside the try, so the placeholder comes back even if a later entry would
     * have matched.
     */
    public final DriverResult findResult(int raceId, int driverId) {
        if (raceId >= 0) {
            try {
                for (RaceResult rInfo : this.raceResult) {
                    if (rInfo.getRaceId() == raceId) {
                        for (DriverResult drv : rInfo.getDriverResults()) {
                            if (drv.getDriverId() == driverId) {
                                return drv;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Fall back to the default result below.
            }
        }

        return new DriverResult(driverId);
    }

    /**
     * Same search over the sprint list; a document without a sprint section always gets the
     * placeholder.
     */
    public final DriverResult findSprintResult(int raceId, int driverId) {
        if (raceId >= 0) {
            try {
                for (RaceResult rInfo : this.sprintRaceResult) {
                    if (rInfo.getRaceId() == raceId) {
                        for (DriverResult drv : rInfo.getDriverResults()) {
                            if (drv.getDriverId() == driverId) {
                                return drv;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Fall back to the default result below.
            }
        }

        return new DriverResult(driverId);
    }

    /**
     * Unlike the other finders this gives null, not a placeholder, for a negative id, no match or
     * a failure in the scan, so callers must check for null.
     */
    public final RaceResult findRaceResults(int raceId) {
        if (raceId >= 0) {
            try {
                for (RaceResult rInfo : this.raceResult) {
                    if (rInfo.getRaceId() == raceId) {
                        return rInfo;
                    }
                }
            } catch (Exception ex) {
                // Fall back to null below.
            }
        }

        return null;
    }

    /**
     * Teams match on getTeamID, and the fallback is a TeamResult built from teamId, with position
     * and points at 0.
     */
    public final TeamResult findRaceTeamResult(int raceId, int teamId) {
        if (raceId >= 0) {
            try {
                for (RaceResult rInfo : this.raceResult) {
                    if (rInfo.getRaceId() == raceId) {
                        for (TeamResult team : rInfo.getTeamResults()) {
                            if (team.getTeamID() == teamId) {
                                return team;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Fall back to the default result below.
            }
        }

        return new TeamResult(teamId);
    }

    /**
     * Sprint counterpart of findRaceTeamResult with the same fallback rules.
     */
    public final TeamResult findSprintTeamResult(int raceId, int teamId) {
        if (raceId >= 0) {
            try {
                for (RaceResult rInfo : this.sprintRaceResult) {
                    if (rInfo.getRaceId() == raceId) {
                        for (TeamResult team : rInfo.getTeamResults()) {
                            if (team.getTeamID() == teamId) {
                                return team;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Fall back to the default result below.
            }
        }

        return new TeamResult(teamId);
    }

    /**
     * Hashes the same fields that equals compares. updateDateTimeUTC and the race list must be
     * non-null here or this throws, even though equals accepts nulls for them; a document without
     * a sprint section hashes its null sprint list as 0.
     */
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field; format 1 and appYear 2024 give 1 *
        // 31 + 2024 = 2055 after the first two.
        int result = this.format;
        result = result * 31 + this.appYear;
        result = result * 31 + this.appVersion;
        result = result * 31 + this.updateVersion;
        result = result * 31 + this.updateStatus;
        result = result * 31 + this.updateDateTimeUTC.hashCode();
        result = result * 31 + this.updateManual;
        result = result * 31 + this.updateAuto;
        result = result * 31 + this.raceResult.hashCode();
        result = result * 31 + Objects.hashCode(this.sprintRaceResult);
        return result;
    }

    /**
     * Fields are compared in declaration order, ints by value and the string and lists through
     * Intrinsics.areEqual, which treats two nulls as equal; lists compare element by element, so
     * RaceResult's equals decides.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RaceResultList)) {
            return false;
        } else {
            RaceResultList that = (RaceResultList) other;
            if (this.format != that.format) {
                return false;
            } else if (this.appYear != that.appYear) {
                return false;
            } else if (this.appVersion != that.appVersion) {
                return false;
            } else if (this.updateVersion != that.updateVersion) {
                return false;
            } else if (this.updateStatus != that.updateStatus) {
                return false;
            } else if (!Intrinsics.areEqual(this.updateDateTimeUTC, that.updateDateTimeUTC)) {
                return false;
            } else if (this.updateManual != that.updateManual) {
                return false;
            } else if (this.updateAuto != that.updateAuto) {
                return false;
            } else if (!Intrinsics.areEqual(this.raceResult, that.raceResult)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.sprintRaceResult, that.sprintRaceResult);
            }
        }
    }

    /**
     * The label printed is RaceResults, and each list prints through its own toString.
     */
    public String toString() {
        return "RaceResults(format=" + this.format + ", appYear=" + this.appYear + ", appVersion=" + this.appVersion + ", updateVersion=" + this.updateVersion + ", updateStatus=" + this.updateStatus + ", updateDateTimeUTC=" + this.updateDateTimeUTC + ", updateManual=" + this.updateManual + ", updateAuto=" + this.updateAuto + ", raceResult=" + this.raceResult + ", sprintRaceResult=" + this.sprintRaceResult + ")";
    }
}
