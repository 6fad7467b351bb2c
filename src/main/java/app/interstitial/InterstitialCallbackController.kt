/*
 * Turns raw state numbers into a deduplicated stream of interstitial callbacks. onStateChanged
 * records the latest state and forwards it only while applicationState is 0 or 7. toCallbackOrNull
 * maps the state, reading and updating lastCallback as it goes. dispatchCallback logs the result
 * and emits it on callbackState from the main scope. Because callbackState replays one value, late
 * collectors still see the last callback.
 */
package app.interstitial

import interstitiallog.InterstitialLog
import app.coroutines3.AppScopes
import easyinterstitial.EasyInterstitialLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.logging.Level

internal class InterstitialCallbackController {

    private var currentState = 7

    // last dispatched callback: 0 IDLE, 1 CACHED, 2 SHOWN, 3 CLICKED, 4 CLOSED
    private var lastCallback = 0

    internal val callbackState =
        MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 8)

    internal var applicationState = 7

    internal fun onStateChanged(state: Int) {
        currentState = state
        if (applicationState == 0 || applicationState == 7) {
            dispatchCallback(state)
        }
    }

    internal fun dispatchCallback(state: Int) {
        state.toCallbackOrNull()
            ?.let { handledCallback ->
                val log = EasyInterstitialLogger
                if (log.isEnabled) {
                    val name = when (handledCallback) {
                        0 -> "IDLE"
                        1 -> "CACHED"
                        2 -> "SHOWN"
                        3 -> "CLICKED"
                        4 -> "CLOSED"
                        else -> "Not Implemented!"
                    }
                    log.logger.log(Level.INFO, "[Callback] $name")
                }

                lastCallback = handledCallback
                AppScopes.mainScope.launch {
                    callbackState.emit(handledCallback)
                }
            }
    }

    private fun Int.toCallbackOrNull(): Int? =
        when (this) {
            // Repeated 0 states yield one CACHED callback: once lastCallback is 1, further 0s map
            // to nothing.
            0 -> if (lastCallback != 1) 1 else null
            3 -> 2
            4 -> 4
            5 -> 3
            6 -> 4
            7 -> {
                // a shown or clicked ad is reported closed before going idle
                if (lastCallback == 2 || lastCallback == 3) {
                    lastCallback = 4

                    AppScopes.mainScope.launch {
                        callbackState.emit(4)
                    }
                }

                // Example: lastCallback 2, currentState 7 and applicationState 7 give CLOSED
                // first, then IDLE. If either state is 0, CACHED follows instead of IDLE.
                if (currentState != 0 && applicationState != 0) 0 else 1
            }
            else -> null
        }
}
