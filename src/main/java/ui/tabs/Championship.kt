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
    if (!AppGlobals.hasRaceResults()) return
    val results = AppGlobals.getRaceResults()
    val raceResults = (results.getResults() ?: emptyList<Any>()).filterIsInstance<RaceResult>()
    val sessions = raceResults + (results.getSprintResults() ?: emptyList<Any>()).filterIsInstance<RaceResult>()
    // The latest race is the last one in the results; -1 (no race) when there are none.
    val latestRaceId = raceResults.lastOrNull()?.raceId ?: -1
    val hasPreviousRace = raceResults.any { it.raceId != latestRaceId }

    fun driverPoints(driver: Driver, skipRaceId: Int) = sessions.filter { it.raceId != skipRaceId }.sumOf { session ->
        session.driverResults.filterIsInstance<DriverResult>().filter { it.driverId == driver.driverId }.sumOf { it.nonNegativePoints }
    }

    fun teamPoints(team: Team, skipRaceId: Int) = sessions.filter { it.raceId != skipRaceId }.sumOf { session ->
        session.teamResults.filterIsInstance<TeamResult>().filter { it.teamID == team.teamId }.sumOf { it.clampedPoints }
    }

    // Sorted in place (stably), so adapters holding these arrays show the new order.
    val drivers = RaceApp.champDrivers.drivers
    val previousDriverPoints = drivers.associateWith { driverPoints(it, latestRaceId) }
    val currentDriverPoints = drivers.associateWith { driverPoints(it, -1) }
    val previousDrivers = drivers.sortedByDescending { previousDriverPoints[it] }
    drivers.sortByDescending { currentDriverPoints[it] }
    drivers.forEachIndexed { index, driver ->
        driver.averageScore = currentDriverPoints.getValue(driver).toFloat()
        driver.sprintMode = index + 1
        driver.tierIndex = if (hasPreviousRace) previousDrivers.indexOf(driver) + 1 else 0
    }

    val teams = RaceApp.champTeams.teams
    val previousTeamPoints = teams.associateWith { teamPoints(it, latestRaceId) }
    val currentTeamPoints = teams.associateWith { teamPoints(it, -1) }
    val previousTeams = teams.sortedByDescending { previousTeamPoints[it] }
    teams.sortByDescending { currentTeamPoints[it] }
    teams.forEachIndexed { index, team ->
        team.averagePoints = currentTeamPoints.getValue(team).toFloat()
        team.sprintMode = index + 1
        team.tierIndex = if (hasPreviousRace) previousTeams.indexOf(team) + 1 else 0
    }
}
