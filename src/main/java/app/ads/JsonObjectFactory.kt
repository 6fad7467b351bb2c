/*
 * Supplies a new, empty JSONObject each time it is called.
 */
package app.ads

import org.json.JSONObject

object JsonObjectFactory : () -> JSONObject {
    override fun invoke(): JSONObject {
        return JSONObject()
    }
}
