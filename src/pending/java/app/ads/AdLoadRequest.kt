/*
 * Starts an ad load for a placement, with a shortcut for when that placement's session has not
 * started. In that case the listener gets, through the UI poster, a loaded payload with reason
 * SESSION_NOT_STARTED, and a failure load event is tracked. Otherwise the work goes to the
 * inherited loadAd.
 */
package app.ads

import android.os.Build
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

class AdLoadRequest(
    adUnitLoader: AdManager,
    adUnitRenderer: AdUnitRenderer,
    val uiPoster: UiPoster,

    sdkConfig: AtomicReference<*>,
    backgroundExecutorService: ScheduledExecutorService,
    adApiCallbackSender: AdApiCallbackSender,
    session: Session2,
    base64Wrapper: Base64Wrapper,
    eventTracker: EventTracker,

    ) : AdRequestBase (adUnitLoader, adUnitRenderer, sdkConfig, backgroundExecutorService, adApiCallbackSender, session, base64Wrapper, eventTracker, { Build.VERSION.SDK_INT }) {

    fun showAd (ad: AdSession, listener: AdLoadListener, placementId: String?) {

        // The session check uses the ad's own placement id; the placementId argument is only
        // passed on to loadAd.
        val placement: String? = ad.placementId

                if (isSessionNotStarted(placement)) {
                     uiPoster.post (AdLoadedCallback (listener,ad))

                    val errorKind = AdType.ErrorKind.SESSION_NOT_STARTED
                    trackLoadEvent(CompletionState.LoadFailure.FINISH_FAILURE, errorKind, placement)

                    return
                }
        loadAd(placement,ad, listener, placementId)
    }

    // Function object posted to the UI poster on the session-not-started path.
    class AdLoadedCallback (private val callback: AdLoadListener, private val ad: AdSession): () -> Unit {
        override fun invoke () {
            val payload = AdPayload (null, ad)
            val loadInfo = AdLoadInfo(reason = AdLoadInfo.Reason.SESSION_NOT_STARTED)
            callback.onAdLoaded(payload,loadInfo)
        }
    }
}
