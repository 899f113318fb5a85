package ui.tabs

import app.alraria.AppGlobals
import app.alraria.RaceApp
import app.model.Driver
import app.model.Team
import app.race.DriverResult
import app.race.RaceResult
import race.TeamResult

/**
 * Computes the championship standings from the stored race and sprint results: each driver's and
 * team's points (averageScore / averagePoints), position (sprintMode) and position before the
 * latest race with results (tierIndex, 0 when there is none). The championship lists are left
 * ordered by points, as the standings adapter reads them. Call at start and after the results
 * changed.
 */
fun updateChampionship() {
    // Without stored results nothing is recomputed, and the earlier values on drivers and teams
    // stay.
    if (!AppGlobals.hasRaceResults()) return
    val results = AppGlobals.getRaceResults()
    val raceResults = (results.getResults() ?: emptyList<Any>()).filterIsInstance<RaceResult>()
    // Sprint points count like race points, but the latest race is taken from main race results
    // only.
    val sessions = raceResults + (results.getSprintResults() ?: emptyList<Any>()).filterIsInstance<RaceResult>()
    // The latest race is the last one in the results; -1 (no race) when there are none.
    val latestRaceId = raceResults.lastOrNull()?.raceId ?: -1
    // With one race only there are no earlier standings, so previous positions stay 0.
    val hasPreviousRace = raceResults.any { it.raceId != latestRaceId }

    // Skipping latestRaceId also drops that race's sprint session, which gives the points before
    // the latest race.
    fun driverPoints(driver: Driver, skipRaceId: Int) = sessions.filter { it.raceId != skipRaceId }.sumOf { session ->
        session.driverResults.filterIsInstance<DriverResult>().filter { it.driverId == driver.driverId }.sumOf { it.nonNegativePoints }
    }

    fun teamPoints(team: Team, skipRaceId: Int) = sessions.filter { it.raceId != skipRaceId }.sumOf { session ->
        session.teamResults.filterIsInstance<TeamResult>().filter { it.teamID == team.teamId }.sumOf { it.clampedPoints }
    }

    // Sorted in place (stably), so adapters holding these arrays show the new order.
    fun <T : Any> rank(items: Array<T>, points: (T, Int) -> Int, store: (T, Int, Int, Int) -> Unit) {
        val previousPoints = items.associateWith { points(it, latestRaceId) }
        val currentPoints = items.associateWith { points(it, -1) }
        val previous = items.sortedByDescending { previousPoints[it] }
        items.sortByDescending { currentPoints[it] }
        // For example, current points A 25, B 18 and previous points A 10, B 18 store A at
        // position 1 with previous 2, and B at 2 with previous 1.
        items.forEachIndexed { index, item ->
            store(item, currentPoints.getValue(item), index + 1, if (hasPreviousRace) previous.indexOf(item) + 1 else 0)
        }
    }

    rank(RaceApp.champDrivers.drivers, ::driverPoints) { driver, points, position, previousPosition ->
        driver.averageScore = points.toFloat()
        driver.sprintMode = position
        driver.tierIndex = previousPosition
    }
    rank(RaceApp.teamsData.teams, ::teamPoints) { team, points, position, previousPosition ->
        team.averagePoints = points.toFloat()
        team.sprintMode = position
        team.tierIndex = previousPosition
    }
}
