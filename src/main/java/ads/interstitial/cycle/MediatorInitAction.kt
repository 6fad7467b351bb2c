/*
 * Suspends until the mediator loader's scope joins, logs that at FINE level, then starts an
 * impression id fetch on the cycle.
 */
package ads.interstitial.cycle

import app.ads.types.InterstitialAdType
import java.util.logging.Level

internal suspend fun InterstitialElveRen.mediatorInitAction() {
    mediatorLoader.scope.join()
    val log = InterstitialAdType.EASY_INTER
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "$tag Mediator init detected")
    }
    fetchImpressionId()
}
