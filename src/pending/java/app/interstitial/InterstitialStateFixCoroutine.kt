/*
 * Dispatches state codes to the handler: 2 starts it, 3 cancels and clears pendingJob, and 4, 6 or
 * 7 reset it; other codes are ignored.
 */
package app.interstitial

import com.lorrafen.ads.controller.interstitial.InterstitialImpl

class InterstitialStateFixCoroutine(val owner: InterstitialImpl.StateHandler) {
    suspend operator fun invoke(state: Int) {
        when (state) {
            2 -> owner.start()
            3 -> {
                owner.pendingJob?.cancel()
                owner.pendingJob = null
            }
            4, 6, 7 -> owner.reset()
        }
    }
}
