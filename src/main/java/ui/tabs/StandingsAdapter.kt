/*
 * Binds standings rows, choosing both the row layout and the binding path from layoutKind. Kind 0
 * binds a Team with its name, engine, colour and image. Kind 1 binds a Driver with a position,
 * team name, points and a tier flag, and kind 2 does the same for a Team. Any other kind binds a
 * Driver into the details layout. The items, sortMode and layoutKind are fixed when the adapter is
 * constructed, and the superclass gets its layout from layoutResFor. Point gaps are computed
 * against the global championship lists rather than the adapter's own items.
 */
package ui.tabs


import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.alraria.AppGlobals
import ui.tabs2.ArrayAdapterBase
import app.model.Driver
import app.model.Team
import nl.galvafen.alraria.common.R

/**
 * host is cast to Activity, so any other Context throws ClassCastException. arrayOfItems may be
 * null at construction, but bindView dereferences it with !!, so it must be non-null whenever a
 * row is bound. Its elements must be Team for kinds 0 and 2 and Driver for every other kind, or
 * the cast in bindView fails.
 */
class StandingsAdapter(
    host: Context, @JvmField val arrayOfItems: Array<out Any?>?,
    @JvmField val sortMode: Int, @JvmField val layoutKind: Int
) : ArrayAdapterBase(
    host as Activity, layoutResFor(layoutKind),
    arrayOfItems
) {

    /**
     * Views are looked up by id on each call, so the ids used in each branch must exist in the
     * layout that layoutResFor picked for the same layoutKind.
     */
    override fun bindView(view: View, index: Int) {
        when (layoutKind) {
            0 -> {
                val team = arrayOfItems!![index] as Team
                // The footer shows "Gen3+" only when sortMode is 1 and AppGlobals.isGen3() is
                // true. Every other case hides it, so a reused row never keeps an old footer
                // visible.
                if (sortMode == 1) {
                    if (AppGlobals.isGen3()) {
                        view.findViewById<TextView>(R.id.standings_position_footer).text = "Gen3+"
                        view.findViewById<TextView>(R.id.standings_position_footer)
                            .setVisibility(View.VISIBLE)
                    } else {
                        view.findViewById<TextView>(R.id.standings_position_footer)
                            .setVisibility(View.GONE)
                    }
                } else {
                    view.findViewById<TextView>(R.id.standings_position_footer)
                        .setVisibility(View.GONE)
                }
                view.findViewById<TextView>(R.id.standings_primary).text = team.formatName(true)
                view.findViewById<TextView>(R.id.standings_secondary).text = team.engine
                view.findViewById<RelativeLayout>(R.id.standings_layout)
                    .setBackgroundColor(team.color)
                view.findViewById<ImageView>(R.id.standings_footer_team_image)
                    .setTeamImage(team)
            }

            1 -> {
                val driver = arrayOfItems!![index] as Driver
                // A non-zero sprintMode becomes a two-character, right-aligned number followed by
                // ". ". For example, 3 gives " 3. " and 12 gives "12. ". A value of zero leaves
                // the text empty.
                view.findViewById<TextView>(R.id.standings_position_number).text =
                    if (driver.sprintMode != 0)
                        (driver.sprintMode.toString().padStart(2, ' ') + ". ")
                    else
                        ""
                var text: CharSequence? = driver.formatName(true)
                view.findViewById<TextView>(R.id.standings_primary).text = text
                // The team is found by teamId in the global teams list. With no match the text is
                // set to null, which shows as empty.
                text = AppGlobals.getTeams().findTeam(driver.teamId)?.formatName(false)
                view.findViewById<TextView>(R.id.standings_footer_team_text).text = text
                // sortMode 0 shows the raw score. Mode 2 shows each row after the first relative
                // to the leader, and mode 1 shows it relative to the row above. With scores 120,
                // 100 and 95, mode 2 shows 120, -20, -25 and mode 1 shows 120, -20, -5. Removing
                // a trailing ".0" turns 100.0 into 100.
                if (sortMode == 0) {
                    view.findViewById<TextView>(R.id.standings_points).text =
                        driver.averageScore.toString().removeSuffix(".0")
                } else if (sortMode == 2) {
                    if (index == 0) {
                        view.findViewById<TextView>(R.id.standings_points).text =
                            driver.averageScore.toString().removeSuffix(".0")
                    } else {
                        // The leader's score comes from AppGlobals.getChampDrivers().drivers, not
                        // from arrayOfItems. The gap is therefore only meaningful when the
                        // adapter's items are that list in the same order.
                        view.findViewById<TextView>(R.id.standings_points).text =
                            (driver.averageScore - AppGlobals.getChampDrivers()
                                .drivers[0]
                                .averageScore).toString().removeSuffix(".0")
                    }
                } else if (sortMode == 1) {
                    // Index 0 has no row above it, so it shows its raw score, and index - 1 is
                    // never negative in the else branch. A sortMode outside 0 to 2 sets no points
                    // text at all.
                    if (index == 0) {
                        view.findViewById<TextView>(R.id.standings_points).text =
                            driver.averageScore.toString().removeSuffix(".0")
                    } else {
                        view.findViewById<TextView>(R.id.standings_points).text =
                            (driver.averageScore - AppGlobals.getChampDrivers()
                                .drivers[index - 1]
                                .averageScore).toString().removeSuffix(".0")
                    }
                }
                // The flag compares the 1-based position (index + 1) with tierIndex: a larger
                // position gives ascend, a smaller one gives descend, and equal gives the equal
                // flag. For example, with tierIndex 3, index 4 (position 5) gives ic_flag_ascend
                // and index 0 gives ic_flag_descend. A zero score or a tierIndex of 0 always gives
                // the equal flag.
                view.findViewById<ImageView>(R.id.grid_footer_tier_image)
                    .setImageResource(
                        if (driver.averageScore != 0.0f && driver.tierIndex != 0) {
                            when {
                                index + 1 > driver.tierIndex -> {
                                    R.drawable.ic_flag_ascend
                                }
                                index + 1 < driver.tierIndex -> {
                                    R.drawable.ic_flag_descend
                                }
                                else -> {
                                    R.drawable.ic_flag_equal
                                }
                            }
                        } else {
                            R.drawable.ic_flag_equal
                        }
                    )
                view.findViewById<ImageView>(R.id.standings_footer_team_image)
                    .setDriverImage(driver)
            }

            2 -> {
                // This follows the driver path but uses averagePoints, and it takes gaps from
                // AppGlobals.getChampTeams().teams at index 0 or index - 1.
                val team = arrayOfItems!![index] as Team
                view.findViewById<TextView>(R.id.standings_position_number).text =
                    if (team.sprintMode != 0)
                        (team.sprintMode.toString().padStart(2, ' ') + ". ")
                    else
                        ""
                var padStart = team.formatName(true)
                view.findViewById<TextView>(R.id.standings_primary).text = padStart
                if (sortMode == 0) {
                    view.findViewById<TextView>(R.id.standings_points).text =
                        team.averagePoints.toString().removeSuffix(".0")
                } else if (sortMode == 2) {
                    if (index == 0) {
                        view.findViewById<TextView>(R.id.standings_points).text =
                            team.averagePoints.toString().removeSuffix(".0")
                    } else {
                        view.findViewById<TextView>(R.id.standings_points).text =
                            (team.averagePoints - AppGlobals.getChampTeams()
                                .teams[0]
                                .averagePoints).toString().removeSuffix(".0")
                    }
                } else if (sortMode == 1) {
                    if (index == 0) {
                        view.findViewById<TextView>(R.id.standings_points).text =
                            team.averagePoints.toString().removeSuffix(".0")
                    } else {
                        view.findViewById<TextView>(R.id.standings_points).text =
                            (team.averagePoints - AppGlobals.getChampTeams()
                                .teams[index - 1]
                                .averagePoints).toString().removeSuffix(".0")
                    }
                }
                // A team row needs no separate team caption, so the footer text is hidden rather
                // than filled.
                view.findViewById<TextView>(R.id.standings_footer_team_text)
                    .setVisibility(View.GONE)
                // This uses the same position-versus-tierIndex rule as the driver flag, applied to
                // the team's points and tierIndex.
                view.findViewById<ImageView>(R.id.grid_footer_tier_image)
                    .setImageResource(
                        if (team.averagePoints != 0.0f && team.tierIndex != 0) {
                            when {
                                index + 1 > team.tierIndex -> {
                                    R.drawable.ic_flag_ascend
                                }
                                index + 1 < team.tierIndex -> {
                                    R.drawable.ic_flag_descend
                                }
                                else -> {
                                    R.drawable.ic_flag_equal
                                }
                            }
                        } else {
                            R.drawable.ic_flag_equal
                        }
                    )
                view.findViewById<ImageView>(R.id.standings_footer_team_image)
                    .setTeamImage(team)
            }

            else -> {
                // This branch is reached for every layoutKind other than 0, 1 and 2. layoutResFor
                // gives the details layout only for 3.
                val driver2 = arrayOfItems!![index] as Driver
                view.findViewById<TextView>(R.id.standings_primary).text =
                    driver2.formatName(true)
                view.findViewById<ImageView>(R.id.standings_icon)
                    .setVisibility(View.GONE)
                // The footer is chosen in order. sortMode 0 shows shortName. Otherwise a non-empty
                // number is shown with a "#" prefix; failing that, a driverId below 100 shows
                // "TBA", and anything else shows empty text. For example, driverId 150 with no
                // number shows "".
                if (sortMode == 0) {
                    view.findViewById<TextView>(R.id.standings_position_footer).text =
                        driver2.shortName
                } else if (driver2.appendNumber("") != "") {
                    view.findViewById<TextView>(R.id.standings_position_footer).text =
                        driver2.appendNumber("#")
                } else if (driver2.driverId < 100) {
                    view.findViewById<TextView>(R.id.standings_position_footer).text = "TBA"
                } else {
                    view.findViewById<TextView>(R.id.standings_position_footer).text = ""
                }
                // findTeam may return null. In that case the team name text becomes null, and the
                // row background is left untouched because setBackgroundColor runs only when a
                // team is found.
                val team = AppGlobals.getTeams().findTeam(driver2.teamId)
                view.findViewById<TextView>(R.id.standings_team_name).text =
                    team?.name
                val layout = view.findViewById<RelativeLayout>(R.id.standings_layout)
                if (team?.color != null) {
                    layout.setBackgroundColor(team.color)
                }
                view.findViewById<ImageView>(R.id.standings_footer_team_image)
                    .setDriverImage(driver2)
            }
        }
    }

    companion object {
        /**
         * This lives in the companion because it is evaluated in the superclass constructor
         * arguments, before any instance member can be used. Kinds 1 and 2 share the tabs layout,
         * 3 gets the details layout, and 0 or any other value gets the teams layout.
         */
        private fun layoutResFor(layoutKind: Int): Int {
            return when (layoutKind) {
                1, 2 -> R.layout.standings_item_drivers_tabs
                3 -> R.layout.standings_item_drivers_details
                else -> R.layout.standings_item_teams
            }
        }
    }
}
