/*
 * Gson type token for RaceResultList, used to parse the default JSON.
 */
package app.store;

import com.google.gson.reflect.TypeToken;

import app.race.RaceResultList;

public final class DefaultRaceResultsType extends TypeToken<RaceResultList> {
}
