/*
 * Exposes JSON parsing as a shared function value that builds a JSONObject from text.
 */
package app.ads

import org.json.JSONObject

internal class JsonParseFunction : (String) -> JSONObject {
    override fun invoke(json: String): JSONObject = JSONObject(json)

    companion object {
        val PARSER: (String) -> JSONObject = JsonParseFunction()
    }
}
