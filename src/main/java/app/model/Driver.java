/*
 * Models a driver as constructor-fixed profile and career values plus mutable ranking fields and
 * two keyed maps. formatName builds a display name from the name parts, and appendNumber turns the
 * start number into a prefixed label. getStat reads a numeric value from statValues and falls back
 * to 0. Ordering uses the first name only, while equality and hashing cover every constructor
 * field but none of the mutable fields or maps.
 */
package app.model;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class Driver implements Comparable<Driver> {
    public final int driverId;
    public final int startNr;
    public final String firstName;
    public final String middleName;
    public final String lastName;
    public final String shortName;
    public final int imageCountryId;
    public final int imageBigCountryId;
    public final int year;
    public final int month;
    public final int day;
    public final int races;
    public final int championships;
    public final int wins;
    public final int podiums;
    public final float points;
    public final int poles;
    public final int fastLaps;
    public final int teamId;
    public final int teamDriverNr;
    public final int lastYearPosition;
    public final boolean hasCarCamera;

    /**
     * This field and the other non-final ints and float below are left at their defaults by the
     * constructor, and equals and hashCode ignore them.
     */
    public int tierIndex;

    public int rankIndex;

    public int sprintMode;

    public int entryYear;

    public float averageScore;

    public int seasonRank;

    public int bestLapIndex;

    public int lapCount;

    /**
     * Raw maps with no type arguments; getStat expects Integer keys and Number values in
     * statValues.
     */
    public final LinkedHashMap extraValues = new LinkedHashMap<>();
    public final LinkedHashMap statValues = new LinkedHashMap<>();

    public Driver(int driverId, int startNr, String firstName, String middleName, String lastName, String shortName, int imageCountryId, int imageBigCountryId, int year, int month, int day,
                  int races, int championships, int wins, int podiums, float points, int poles, int fastLaps, int teamId, int teamDriverNr, int lastYearPosition, boolean hasCarCamera) {
        this.driverId = driverId;
        this.startNr = startNr;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.shortName = shortName;
        this.imageCountryId = imageCountryId;
        this.imageBigCountryId = imageBigCountryId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.races = races;
        this.championships = championships;
        this.wins = wins;
        this.podiums = podiums;
        this.points = points;
        this.poles = poles;
        this.fastLaps = fastLaps;
        this.teamId = teamId;
        this.teamDriverNr = teamDriverNr;
        this.lastYearPosition = lastYearPosition;
        this.hasCarCamera = hasCarCamera;
    }

    /**
     * Static shortcut for formatName(false).
     */
    public static String getFullName(Driver driver) {
        return driver.formatName(false);
    }

    /**
     * Builds "first [middle] last"; the flag is not read, so both values give the same text.
     */
    public String formatName(boolean withSuffix) {

        StringBuilder sb = new StringBuilder();
        sb.append(this.firstName);

        // middleName must be non-null, since length() is called on it. An empty middle name is
        // skipped, so "Ana", "", "Lee" gives "Ana Lee" with no double space.
        if (this.middleName.length() > 0) {
            sb.append(" " + this.middleName);
        }

        sb.append(' ');
        sb.append(this.lastName);
        String fullName = sb.toString();

        StringBuilder result = new StringBuilder();
        result.append(fullName);

        result.append("");
        return result.toString();
    }

    /**
     * Returns the prefix followed by the formatted start number.
     */
    public String appendNumber(String prefix) {
        int number = this.startNr;

        // A start number of 0 yields an empty string with no prefix at all.
        if (number == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        DecimalFormat decimalFormat = new DecimalFormat("");
        sb.append(decimalFormat.format(number));
        return sb.toString();
    }

    /**
     * Compares first names only: two drivers sharing a first name compare as 0 even when equals is
     * false, and a null first name throws.
     */
    public int compareTo(Driver driver) {
        return this.firstName.compareTo(driver.firstName);
    }

    /**
     * Looks up a stat by boxed Integer key, so a value stored under a Long or other key type is
     * not found.
     */
    public int getStat(int key) {
        LinkedHashMap linkedHashMap = this.statValues;

        // An absent key or a null value gives 0. A present value that is not a Number throws
        // ClassCastException.
        if (linkedHashMap.get(Integer.valueOf(key)) == null) {
            return 0;
        }

        Object obj = linkedHashMap.get(Integer.valueOf(key));
        return ((Number) obj).intValue();
    }

    /**
     * Compares every constructor-set field. tierIndex, rankIndex, the other mutable fields and
     * both maps are not part of equality.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Driver)) return false;

        Driver driver = (Driver) obj;
        if (this.driverId != driver.driverId) return false;
        if (this.startNr != driver.startNr) return false;
        // Intrinsics.areEqual accepts nulls, so two null names count as equal here.
        if (!Intrinsics.areEqual(this.firstName, driver.firstName)) return false;
        if (!Intrinsics.areEqual(this.middleName, driver.middleName)) return false;
        if (!Intrinsics.areEqual(this.lastName, driver.lastName)) return false;
        if (!Intrinsics.areEqual(this.shortName, driver.shortName)) return false;
        if (this.imageCountryId != driver.imageCountryId) return false;
        if (this.imageBigCountryId != driver.imageBigCountryId) return false;
        if (this.year != driver.year) return false;
        if (this.month != driver.month) return false;
        if (this.day != driver.day) return false;
        if (this.races != driver.races) return false;
        if (this.championships != driver.championships) return false;
        if (this.wins != driver.wins) return false;
        if (this.podiums != driver.podiums) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, matching
        // floatToIntBits in hashCode.
        if (Float.compare(this.points, driver.points) != 0) return false;
        if (this.poles != driver.poles) return false;
        if (this.fastLaps != driver.fastLaps) return false;
        if (this.teamId != driver.teamId) return false;
        if (this.teamDriverNr != driver.teamDriverNr) return false;
        if (this.lastYearPosition != driver.lastYearPosition) return false;
        return this.hasCarCamera == driver.hasCarCamera;
    }

    /**
     * Folds the same fields equals compares, in the same order. Unlike equals, it calls hashCode
     * on each name string, so all four names must be non-null.
     */
    public int hashCode() {
        int result = this.driverId * 31;
        result = (this.startNr + result) * 31;
        result = (this.firstName.hashCode() + result) * 31;
        result = (this.middleName.hashCode() + result) * 31;
        result = (this.lastName.hashCode() + result) * 31;
        result = (this.shortName.hashCode() + result) * 31;
        result = (this.imageCountryId + result) * 31;
        result = (this.imageBigCountryId + result) * 31;
        result = (this.year + result) * 31;
        result = (this.month + result) * 31;
        result = (this.day + result) * 31;
        result = (this.races + result) * 31;
        result = (this.championships + result) * 31;
        result = (this.wins + result) * 31;
        result = (this.podiums + result) * 31;
        result = (Float.floatToIntBits(this.points) + result) * 31;
        result = (this.poles + result) * 31;
        result = (this.fastLaps + result) * 31;
        result = (this.teamId + result) * 31;
        result = (this.teamDriverNr + result) * 31;
        result = (this.lastYearPosition + result) * 31;
        // The boolean adds 1231 or 1237, the same values Boolean.hashCode uses.
        return this.hasCarCamera ? result + 1231 : result + 1237;
    }

    /**
     * The labels use prefixed names that differ from the Java field names.
     */
    public String toString() {
        return "Driver(nID=" + this.driverId + ", nStartNr=" + this.startNr + ", strFirstName=" + this.firstName + ", strMiddleName=" + this.middleName + ", strLastName=" + this.lastName + ", strShort=" + this.shortName + ", idImageCountry=" + this.imageCountryId + ", idImageBigCountry=" + this.imageBigCountryId + ", nYear=" + this.year + ", nMonth=" + this.month + ", nDay=" + this.day + ", _nRaces=" + this.races + ", nChampionsships=" + this.championships + ", _nWins=" + this.wins + ", _nPodia=" + this.podiums + ", _nPoints=" + this.points + ", _nPoles=" + this.poles + ", _nFastLap=" + this.fastLaps + ", teamID=" + this.teamId + ", nTeamDriverNr=" + this.teamDriverNr + ", nLastYearPostion=" + this.lastYearPosition + ", hasCarCamera=" + this.hasCarCamera + ")";
    }
}
