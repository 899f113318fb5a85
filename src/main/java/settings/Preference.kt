package settings

import kotlin.reflect.KProperty

/** Holder of one app flag; the property names the flag it holds. */
class Preference(private val kind: Int, private var value: Any) {
    fun get(property: KProperty<*>): Any = value

    fun getValue(property: KProperty<*>): Any = value

    /**
     * The property argument is not read, and any value type is accepted.
     */
    fun set(property: KProperty<*>, value: Any) {
        this.value = value
    }
}
