/*
 * Declares a dispatch contract over an ad controller and callback, plus a helper that writes error
 * and response into command JSON and returns its text.
 */
package app.ads

import org.json.JSONObject

internal interface CommandHandler {
    fun dispatch(
        adController: AdController,
        containerProvider: Function1<Any?, Unit>
    )

    object ErrorJsonBuilder {
        /**
         * Adds the error and the response to [commandJsonData] and returns it as a string.
         */
        @JvmStatic
        fun buildErrorJson(commandJsonData: JSONObject, error: String, result: String?): String {
            try {
                commandJsonData.run {
                    put("error", error)
                    // A null result removes any "response" key instead of storing it.
                    put("response", result)
                }
            } catch (e: Exception) {
                Log2.e("Cannot create error json for the event", e)
            }

            return commandJsonData.toString()
        }
    }
}
