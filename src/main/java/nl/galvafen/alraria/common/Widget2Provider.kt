package nl.galvafen.alraria.common

/** The larger home-screen widget: the next race with its flag. */
class Widget2Provider : WidgetProvider() {
    /**
     * Uses the same update logic as WidgetProvider; only the layout differs.
     */
    override val layout = R.layout.widget_next_race_flag
}
