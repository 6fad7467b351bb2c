/*
 * Reads a duration from a JSON message, scales it by 1000 and stores it on the command and, when
 * present, on the impression's ad params.
 */
package app.ads

import org.json.JSONObject

class VideoDurationUpdater2(
    val command: NativeCommand,
    val json: JSONObject?
) : Function0<Unit> {

    override fun invoke() {

        try{
            // A null json or missing key yields 0; for example, 2.5 becomes 2500f.
            val duration = json?.optDouble("duration", 0.0)?.toFloat()?.times(1000)?:0f
            Logger2.debug("######### JS->Native Video total player duration${duration}")
            command.totalDuration = duration

            command.impression?.also {impr->
                val viewState = impr.viewState
                viewState?.ad?.params?.videoDuration = duration
            }?:Logger2.debug("Impression interface is missing in totalVideoDuration")
        } catch (e: Exception) {
            // Exceptions are reported back through the command as a JSON message rather than
            // thrown.
            command.reportError(JSONObject().put("message","Parsing exception unknown field for total player duration: $e"))
        }

    }

}
