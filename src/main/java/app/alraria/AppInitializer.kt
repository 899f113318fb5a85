package app.alraria

/** The id of the donation product for the current donation year (ThunkProvider kind 0). */
fun AppInitializer(): String = ThunkProvider(0).invoke() as String
