package ui.tabs

import android.widget.ImageView
import app.model.Driver
import app.model.Team

/** Shows the driver's country flag. */
fun ImageView.setDriverImage(driver: Driver) = setImageResource(driver.imageCountryId)

/** Shows the team's country flag. */
fun ImageView.setTeamImage(team: Team) = setImageResource(team.imageCountryId)
