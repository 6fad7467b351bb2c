/*
 * Logs a JavaScript error reported to a NativeCommand, then logs it again as a native error. A
 * currently visible rewarded ad also runs its controller's error handling.
 */
package app.ads

import org.json.JSONObject

private class JsErrorHandler(
    private val owner: NativeCommand,
    private val errorObject: JSONObject,
) : () -> Unit {
    override fun invoke() {
        with(owner) {
            val jsError = errorObject
            logWarning("Javascript Error occurred $jsError", null)
            try {
                impression?.let { impression ->
                    impression.controller?.let { controller ->
                        if (controller.visibilityTracker.isVisible()) {
                            // Other ad types, or ads that aren't visible, only get the error
                            // logged.
                            if (controller.adUnit.type == AdType.RewardedType.instance) {
                                controller.handleError()
                            }
                        }
                    }

                    NativeCommand.logError(jsError, "JS->Native Error message: ")

                    // This non-null value makes the missing-impression warning fire only when
                    // impression is null.
                    ErrorLevel.INTERNAL
                } ?: logWarning("Impression interface is missing in error", null)
            } catch (e: Exception) {
                logException("Error message is empty", null)
                impression?.let {
                    ErrorLevel.INTERNAL
                }
            }
        }
    }
}
