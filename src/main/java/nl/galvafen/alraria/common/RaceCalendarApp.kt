package nl.galvafen.alraria.common

import app.alraria.RaceApp

/** The app's Application, as the manifest names it. */
class RaceCalendarApp : RaceApp()
