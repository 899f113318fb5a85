/*
 * Holds one country's resource ids plus three mutable tallies, and resolves its display name
 * through the app-wide Resources. The four ids are fixed at construction, while the tallies start
 * at 0 and can be changed by any caller. Equality, hashing and the text form all cover every
 * field, tallies included.
 */
package app.model;

import android.content.res.Resources;

import app.alraria.AppGlobals;

public final class Country {
    public final int flagBigID;
    public final int flagSmallID;
    public final int stringNameID;
    public final int mapID;
    /**
     * These tallies are the only mutable fields, yet equals and hashCode read them, so updating
     * one changes the object's hash and equality.
     */
    public int nrGPs = 0;
    public int nrDrivers = 0;
    public int nrTeams = 0;

    public Country(int flagBigID, int flagSmallID, int stringNameID, int mapID) {
        this.flagBigID = flagBigID;
        this.flagSmallID = flagSmallID;
        this.stringNameID = stringNameID;
        this.mapID = mapID;
    }

    /**
     * Looks the name up each call, so the text follows the app's current resource configuration
     * rather than being cached.
     */
    public String getName() {
        Resources resources = AppGlobals.getAppResources();
        return resources.getString(this.stringNameID);
    }

    /**
     * Two countries are equal only when all seven int fields match, so equal ids with different
     * tallies compare unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Country)) return false;

        Country country = (Country) obj;
        if (this.flagBigID != country.flagBigID) return false;
        if (this.flagSmallID != country.flagSmallID) return false;
        if (this.stringNameID != country.stringNameID) return false;
        if (this.mapID != country.mapID) return false;
        if (this.nrGPs != country.nrGPs) return false;
        if (this.nrDrivers != country.nrDrivers) return false;
        return this.nrTeams == country.nrTeams;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain in field order; every field zero yields 0, and int overflow simply
        // wraps.
        int result = this.flagBigID * 31;
        result = (this.flagSmallID + result) * 31;
        result = (this.stringNameID + result) * 31;
        result = (this.mapID + result) * 31;
        result = (this.nrGPs + result) * 31;
        result = (this.nrDrivers + result) * 31;
        return this.nrTeams + result;
    }

    public String toString() {
        return "Country(flagBigID=" + this.flagBigID + ", flagSmallID=" + this.flagSmallID + ", stringNameID=" + this.stringNameID + ", mapID=" + this.mapID + ", nrGPs=" + this.nrGPs + ", nrDrivers=" + this.nrDrivers + ", nrTeams=" + this.nrTeams + ")";
    }
}
