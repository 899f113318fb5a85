package json

import com.google.gson.Gson

/** Parses a JSON document into the given class. */
class JsonParser {
    /**
     * Creates a new Gson on each call; malformed input surfaces as Gson's JsonSyntaxException.
     */
    fun <T> parse(type: Class<T>, json: String): T = Gson().fromJson(json, type)
}
