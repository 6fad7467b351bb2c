/*
 * Routes an interstitial ad's numeric state changes to the owning cycle's collaborators. Each
 * state updates a different mix of session counters, analytics, the cache controller and cache
 * events, and nearly every path forwards the state to the ad factory. Closing-type states also
 * clear the published ad and start a new impression id fetch in the background.
 */
package ads.interstitial.cycle

import android.os.Bundle
import app.coroutine3.AppScopes
import app.interstitial.InterstitialAd2
import app.interstitial.InterstitialEvent
import app.metrics2.Impression
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl
import kotlinx.coroutines.launch
import com.lorrafen.ads.AdType

/**
 * Holds no state of its own, and every collaborator is read from the cycle on each call.
 */
internal class StateChangeHandler(private val receiver: InterstitialElveRen) {
        operator fun <T : InterstitialAd2> invoke(ad: T, newState: Int) {
            val cacheController = receiver.cacheController
            val adFactory = receiver.adFactory
            val sessionTracker = receiver.sessionTracker
            val analyticsReporter = receiver.analyticsReporter
            val cacheEvents = receiver.cacheEvents
            when (newState) {
                3 -> {
                    with(sessionTracker) {
                        // Pre-increment, so the milestone checks below see a count that includes
                        // this impression.
                        val interCount = ++interstitialImpressionCount
                        // analytics events on impression count milestones
                        if (interCount != 0) {
                            val analytics = analyticsReporter.analytics
                            // The checks are independent of each other. At count 30, both the
                            // equals-30 and the multiple-of-30 events fire; at 150, the
                            // multiple-of-30, 50 and 75 events fire.
                            if (interCount == 10) {
                                EventImpl("", Bundle(), false).accept(analytics)
                            }
                            if (interCount == 30) {
                                EventImpl("", Bundle(), false).accept(analytics)
                            }
                            if (interCount == 50) {
                                EventImpl("", Bundle(), false).accept(analytics)
                            }
                            if (interCount % 30 == 0) {
                                EventImpl("", Bundle(), false).accept(analytics)
                            }
                            if (interCount % 50 == 0) {
                                EventImpl("", Bundle(), false).accept(analytics)
                            }
                            if (interCount % 75 == 0) {
                                EventImpl("", Bundle(), false).accept(analytics)
                            }
                        }
                    }
                    analyticsReporter.reportImpression(ad.adState, receiver.controllerConfig.mediatorConfig.mediatorAdNetwork.network)
                    adFactory.onStateChanged(newState)
                    // The cache controller hears about the shown ad before the impression, with
                    // its revenue, is emitted to cache events.
                    cacheController.handleEvent(InterstitialEvent.Shown(ad))
                    cacheEvents.tryEmit(Impression(
                            adType = AdType.INTERSTITIAL,
                            revenue = ad.adState.revenue
                    ))
                }
                5 -> {
                    sessionTracker.interstitialClickCount++
                    adFactory.onStateChanged(newState)
                }
                1,
                4,
                6 -> {
                    // The cache controller is told of the close, and the published ad is cleared,
                    // before the factory sees the new state.
                    cacheController.handleEvent(InterstitialEvent.Closed)
                    receiver.publishAd(null)
                    adFactory.onStateChanged(newState)
                    // Launched on the main app scope so that this non-suspending handler can start
                    // the suspending fetch without waiting for it.
                    AppScopes.mainScope.launch {
                        receiver.fetchImpressionId()
                    }
                }
                7 -> {
                    // ignored while an ad is cached
                    if (receiver.currentAd() == null) {
                        adFactory.onStateChanged(newState)
                    }
                }
                else -> adFactory.onStateChanged(newState)
            }
        }
}
