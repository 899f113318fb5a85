package app.store;

import app.race.RaceResultList;

public final class DefaultRaceResultsType extends p2.a_2<RaceResultList> {
}
