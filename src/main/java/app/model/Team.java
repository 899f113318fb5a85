/*
 * Models a team as constructor-fixed profile and career values plus mutable ranking fields and two
 * keyed maps. It mirrors Driver's shape: getStat reads numbers from statValues with a 0 fallback,
 * ordering is by name, and equality and hashing cover only the fixed fields. The text form mixes
 * real fields with constant placeholder text.
 */
package app.model;

import java.util.LinkedHashMap;

public final class Team implements Comparable<Team> {
    public final int teamId;
    public final String name;
    public final int imageCountryId;
    public final int imageBigCountryId;
    public final int races;
    public final int wins;
    public final int poles;
    public final int podiums;
    public final float points;
    public final int fastLaps;
    public final int championships;
    public final String engine;
    public final String constructor;
    public final String boss;
    public final int color;
    public final int carId;
    public final int lastYearPosition;
    public final int alternativeCarId;
    /**
     * These mutable fields start at their defaults and are not part of equals or hashCode.
     */
    public int tierIndex;
    public int rank;
    public int driverCount;
    public int sprintMode;

    public float averagePoints;

    public int lastYearPoints;

    public int seasonRank;

    public int gridSlot;

    /**
     * Raw maps; getStat expects Integer keys and Number values in statValues.
     */
    public final LinkedHashMap extraValues = new LinkedHashMap<>();
    public final LinkedHashMap statValues = new LinkedHashMap<>();

    public Team(int teamId, String name, int imageCountryId, int imageBigCountryId, int races, int wins, int poles, int podiums, float points, int fastLaps, int championships, String engine, String constructor, String boss, int color, int carId, int lastYearPosition) {
        this.teamId = teamId;
        this.name = name;
        this.imageCountryId = imageCountryId;
        this.imageBigCountryId = imageBigCountryId;
        this.races = races;
        this.wins = wins;
        this.poles = poles;
        this.podiums = podiums;
        this.points = points;
        this.fastLaps = fastLaps;
        this.championships = championships;
        this.engine = engine;
        this.constructor = constructor;
        this.boss = boss;
        this.color = color;
        this.carId = carId;
        this.lastYearPosition = lastYearPosition;
        // alternativeCarId has no constructor parameter and is always 0 here, yet equals and
        // hashCode still include it.
        this.alternativeCarId = 0;
    }

    /**
     * Returns the name alone; the flag is not read.
     */
    public String formatName(boolean withSuffix) {

        StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append("");
        return sb.toString();
    }

    /**
     * An absent key or null value gives 0, and a non-Number value throws ClassCastException. The
     * key is boxed as Integer, so other key types never match.
     */
    public int getStat(int key) {
        LinkedHashMap linkedHashMap = this.statValues;

        if (linkedHashMap.get(Integer.valueOf(key)) == null) {
            return 0;
        }

        Object obj = linkedHashMap.get(Integer.valueOf(key));
        return ((Number) obj).intValue();
    }

    /**
     * Orders by name alone; a null name throws.
     */
    public int compareTo(Team team) {
        return this.name.compareTo(team.name);
    }

    /**
     * The string fields are compared with equals called on this object's values, so name, engine,
     * constructor and boss must be non-null.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Team)) return false;

        Team team = (Team) obj;
        if (this.teamId != team.teamId) return false;
        if (!this.name.equals(team.name)) return false;
        if (this.imageCountryId != team.imageCountryId) return false;
        if (this.imageBigCountryId != team.imageBigCountryId) return false;
        if (this.races != team.races) return false;
        if (this.wins != team.wins) return false;
        if (this.poles != team.poles) return false;
        if (this.podiums != team.podiums) return false;
        if (Float.compare(this.points, team.points) != 0) return false;
        if (this.fastLaps != team.fastLaps) return false;
        if (this.championships != team.championships) return false;
        if (!this.engine.equals(team.engine)) return false;
        if (!this.constructor.equals(team.constructor)) return false;
        if (!this.boss.equals(team.boss)) return false;
        if (this.color != team.color) return false;
        if (this.carId != team.carId) return false;
        if (this.lastYearPosition != team.lastYearPosition) return false;
        return this.alternativeCarId == team.alternativeCarId;
    }

    /**
     * Folds the fixed fields with 31-based multipliers, some combined into a single step.
     */
    public int hashCode() {
        int result = this.teamId * 31;
        result = (this.name.hashCode() + result) * 29791;
        result = (this.imageCountryId + result) * 31;
        result = (this.imageBigCountryId + result) * 31;
        result = (this.races + result) * 31;
        result = (this.wins + result) * 31;
        result = (this.poles + result) * 31;
        result = (this.podiums + result) * 31;
        result = (Float.floatToIntBits(this.points) + result) * 31;
        result = (this.fastLaps + result) * 31;
        result = (this.championships + result) * 31;
        // Each string's own hashCode is called, so a null engine, constructor or boss throws here.
        result = (this.engine.hashCode() + result) * 31;
        result = (((this.constructor.hashCode() + result) * 31 - 1937298891) * 31 + 68686216) * 961;
        result = (this.boss.hashCode() + result) * 31;
        result = (this.color + result) * 31;
        result = (this.carId + result) * 961;
        result = (this.lastYearPosition + result) * 31;
        return this.alternativeCarId + result;
    }

    /**
     * Labels followed by literal values are constant text, not read from any field.
     */
    public String toString() {
        return "Team(nID=" + this.teamId + ", strName=" + this.name + ", strBase=, nEntryYear=0, idImageCountry=" + this.imageCountryId + ", idImageBigCountry=" + this.imageBigCountryId + ", _nRaces=" + this.races + ", _nWins=" + this.wins + ", _nPoles=" + this.poles + ", _nPodia=" + this.podiums + ", _nPoints=" + this.points + ", _nFastLap=" + this.fastLaps + ", nChampionsships=" + this.championships + ", strEngine=" + this.engine + ", strConstructor=" + this.constructor + ", strTyre=Hankook, strChassis=Gen3+, strMotor=, strBoss=" + this.boss + ", nColor=" + this.color + ", idCar=" + this.carId + ", idShirt=0, nLastYearPostion=" + this.lastYearPosition + ", idAlternativeCar=" + this.alternativeCarId + ")";
    }
}
