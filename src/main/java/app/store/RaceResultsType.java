package app.store;

import app.race.RaceResultList;

public final class RaceResultsType extends p2.a_2<RaceResultList> {
}
