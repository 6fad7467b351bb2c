/*
 * Opens the URL from an MRAID JSON request through the impression's click handler, logging
 * failures instead of throwing them.
 */
package app.ads

import android.content.ActivityNotFoundException
import org.json.JSONObject

internal class OpenUrlAction(
    private val controller: JsonMessageHandler,
    private val json: JSONObject
) : () -> Unit {
    override fun invoke() {
        try {
            controller.impression?.let { impression ->
                val request = MraidRequestParser.parse(json)
                impression.clickHandler?.let { it.navigator.openUrl(request) }
                // This Unit keeps the let result non-null even when clickHandler is null, so the
                // debug log below fires only when impression itself is null.
                Unit
            } ?: Logger.debug("Impression interface is missing in openUrl", null)
        } catch (ex: ActivityNotFoundException) {
            Logger.error("ActivityNotFoundException occured when opening a url in a browser", ex)
        } catch (ex: Exception) {
            Logger.error("Exception while opening a browser view with MRAID url", ex)
        }
    }
}
