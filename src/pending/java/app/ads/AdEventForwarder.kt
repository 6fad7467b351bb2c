/*
 * Implements AdListener2 by passing each callback's arguments to the matching handle method on
 * AdEventDelegate. Dismissal is the exception: it casts delegate.callback to AdListener2 and calls
 * onAdDismiss on it directly, so that callback must be an AdListener2 or the cast throws.
 */
package app.ads

import ads.events.AdClickInfo
import ads.events.AdClickedEvent
import ads.events.AdFailurePayload
import ads.events.AdLoadInfo
import ads.events.AdLoadedEvent
import ads.events.AdPayload
import ads.events.AdPlacement
import ads.events.AdRecord
import ads.events.ExpirationEvent
import callbacks.AdListener2

/**
 * Holds no state of its own beyond the delegate.
 */
class AdEventForwarder(
    private val delegate: AdEventDelegate,
): AdListener2 {

    /**
     * Nullable payloads are forwarded as-is, with no null checks here.
     */
    override fun onAdRequestedToShow(data: AdFailurePayload?) {
        delegate.handleRequestedToShow(data)
    }

    override fun onAdLoaded(
        loadResult: AdLoadedEvent?,
        placement: AdLoadInfo?
    ) {
        delegate.handleLoaded(loadResult, placement)
    }

    override fun onImpressionRecorded(event: AdRecord?) {
        delegate.handleImpression(event)
    }

    /**
     * The shown event is non-null here, unlike the other payloads.
     */
    override fun onAdShown(event: AdFailurePayload, loadInfo: AdPlacement?) {
        delegate.handleShown(event, loadInfo)
    }

    override fun onAdClicked(data: AdClickedEvent?, clickInfo: AdClickInfo?) {
        delegate.handleClicked(data, clickInfo)
    }

    // Dismissal goes straight to the delegate's listener.
    override fun onAdDismiss(data: AdPayload?) {
        (delegate.callback as AdListener2).onAdDismiss(data)
    }

    override fun onAdExpired(data: ExpirationEvent?) {
        delegate.handleExpired(data)
    }
}
