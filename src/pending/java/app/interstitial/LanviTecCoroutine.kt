/*
 * Applies an integer state code to the controller. Codes 1, 4 and 6 stamp the last impression time
 * and clear the LanviTec ad. Code 3 only increments the impression count. Every code except 3
 * stores itself as the tracker's lockFlag and dispatches a callback while visibility is 0 or 7,
 * with code 7 doing so only when no ad is cached.
 */
package app.interstitial

class LanviTecCoroutine(
    private val controller: InterstitialController
) {
    fun run(state: Int) {
        when (state) {
            1 -> {
                val prefs = controller.firstShowPassed
                prefs.interstitialLanviTecLastImpression = System.currentTimeMillis()
                controller.setLanviTecAd(null)
                val tracker = controller.eventTracker
                tracker.lockFlag = state
                val visibility = tracker.visibility
                // Any other visibility keeps the new lockFlag but skips the callback.
                if (visibility == 0 || visibility == 7) {
                    tracker.dispatchCallback(state)
                }
            }

            3 -> {
                val prefs = controller.firstShowPassed
                // This branch sets no lockFlag and dispatches nothing.
                prefs.interstitialLanviTecImpressionCount =
                    prefs.interstitialLanviTecImpressionCount + 1
            }

            7 -> {
                // Only forwarded while no ad is cached.
                if (controller.cachedAd == null) {
                    val tracker = controller.eventTracker
                    tracker.lockFlag = state
                    val visibility = tracker.visibility
                    if (visibility == 0 || visibility == 7) {
                        tracker.dispatchCallback(state)
                    }
                }
            }

            // Codes 4 and 6 repeat code 1's steps, storing and dispatching their own value.
            4,
            6 -> {
                val prefs = controller.firstShowPassed
                prefs.interstitialLanviTecLastImpression = System.currentTimeMillis()
                controller.setLanviTecAd(null)
                val tracker = controller.eventTracker
                tracker.lockFlag = state
                val visibility = tracker.visibility
                if (visibility == 0 || visibility == 7) {
                    tracker.dispatchCallback(state)
                }
            }

            else -> {
                // Other codes, 0 included, leave prefs and the ad untouched.
                val tracker = controller.eventTracker
                tracker.lockFlag = state
                if (tracker.visibility == 0 || tracker.visibility == 7) {
                    tracker.dispatchCallback(state)
                }
            }
        }
    }
}
