/*
 * Gson type token for RaceResultList, used to parse saved results.
 */
package app.store;

import com.google.gson.reflect.TypeToken;

import app.race.RaceResultList;

public final class RaceResultsType extends TypeToken<RaceResultList> {
}
