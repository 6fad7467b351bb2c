/*
 * Relays AdListener events to the AdController in delegate: load and show events go through the
 * controller's handle methods, while click, impression, expiry and show-request events skip them
 * and go straight to the controller's callback. It holds no state of its own.
 */
package app.ads

import ads.callbacks.AdListener
import ads.events.AdClickInfo
import ads.events.AdLoadInfo
import ads.events.AdLoadedEvent
import ads.events.AdShowInfo
import ads.events.ClickEvent
import ads.events.ExpirationEvent
import ads.events.ImpressionEvent
import ads.events.ShowEvent

/**
 * Forwards ad lifecycle events to an [AdController].
 */
class AdListenerForwarder
    (
    @JvmField val delegate: AdController
) : AdListener {
    /** Hands the loaded ad to the controller. */
    override fun onAdLoaded(adLoadData: AdLoadedEvent?, loadedAdInfo: AdLoadInfo?) {
        delegate.handleAdLoaded(adLoadData, loadedAdInfo)
    }

    // Unlike the other events here, the show event cannot be null; only its info may be.
    override fun onAdShown(event: ShowEvent, loadedAdInfo: AdShowInfo?) {
        delegate.handleAdShown(event, loadedAdInfo)
    }


    override fun onAdClicked(adData: ClickEvent?, adClickInfo: AdClickInfo?) {
        delegate.callback.onAdClicked(adData, adClickInfo)
    }

    override fun onImpressionRecorded(adData: ImpressionEvent?) {
        delegate.callback.onImpressionRecorded(adData)
    }


    override fun onAdExpired(adData: ExpirationEvent?) {
        delegate.callback.onAdExpired(adData)

    }

    /** Forwarded to the controller's callback. */
    override fun onAdRequestedToShow(adData: ShowEvent?) {
        delegate.callback.onAdRequestedToShow(adData)
    }
}
