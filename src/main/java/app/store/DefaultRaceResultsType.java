package app.store;

import com.google.gson.reflect.TypeToken;

import race.RaceResults;

public final class DefaultRaceResultsType extends TypeToken<RaceResults> {
}
