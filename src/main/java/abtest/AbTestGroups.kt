/*
 * Parses a JSON object of A/B test groups into a string-to-string map, keeping the JSON entry
 * order through LinkedHashMap. A malformed string is logged at SEVERE, but only while the shared
 * AbTestModule logger is enabled.
 */
package abtest

import com.google.gson.JsonParser
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.util.logging.Level
import app.modules.AbTestModule

internal class AbTestGroups {

    val gson: Gson by lazy {
        Gson()
    }

    companion object {
        fun parseAbTestGroups(jsonString: String): LinkedHashMap<String, String> {
            val map = LinkedHashMap<String, String>()
            try {
                JsonParser.parseString(jsonString).asJsonObject.entrySet().forEach {
                    // Each value is read with asString, and a repeated key overwrites the earlier
                    // value in place.
                    map[it.key] = it.value.asString
                }
            } catch (ex: JsonParseException) {
                val logger = AbTestModule.INSTANCE
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.SEVERE, "Can not parse A/B test groups", ex)
                }
            }
            // After a JsonParseException, entries copied before it are kept, so the map may be partial or
            // empty.
            return map
        }
    }
}
