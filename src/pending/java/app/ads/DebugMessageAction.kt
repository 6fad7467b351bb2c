/*
 * Action that extracts the text of a script-sent JSON message through the bridge and logs it at
 * debug level. Any Exception is logged and never reaches the caller.
 */
package app.ads

import org.json.JSONObject
import kotlin.jvm.functions.Function0

class DebugMessageAction(
    val bridge: JsonMessageHandler,
    val message: JSONObject
) : Function0<Unit> {

    override fun invoke() {
        try {
            val debugMessage = bridge.extractMessage(message, "JS->Native Debug message: ")
            Logger2.debug("Debug message: $debugMessage")
        } catch (ex: Exception) {
            Logger2.error("Exception occurred while parsing the message for webview debug track event", ex)
        }
    }
}
