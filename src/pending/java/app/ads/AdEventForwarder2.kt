/*
 * Forwards ad view callbacks: an impression is reported to the listener and then recorded in the
 * owner's ad state, closing runs the completion callback, and dismissal is reported as a clicked
 * event.
 */
package app.ads

class AdEventForwarder2(
    private val owner: AdView2,
    private val listener: AdDismissListener,
    private val onCompleted: () -> Unit
) : AdView2.AdViewListener() {
    override fun onAdImpression() {
        val currentAd = owner.adState().currentAd()
        val adSpace = currentAd?.placementId
        val ad = owner.ad
        val record = AdRecord(adSpace, ad)
        listener.onImpressionRecorded(record)

        // A null currentAd still notifies the listener above, but no impression is recorded.
        val currentStat = owner.adState().currentAd() ?: run {
            warn("Cannot track impression: currentAd is null for location ${ad.location}", null)
            return
        }
        owner.adState().recordImpression(currentStat)
    }

    override fun onAdClosed() {
        onCompleted()
    }

    override fun onAdDismissed() {
        val currentAd = owner.adState().currentAd()
        val ad = owner.ad
        val event = AdClickedEvent(ad)
        listener.onAdDismiss(event)
    }
}
