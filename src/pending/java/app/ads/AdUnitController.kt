/*
 * Controls banner ads on top of AdRequestBase: showBanner checks two preconditions before handing
 * off to the shared loadAd path. When the session has not started or banners are switched off, the
 * callback receives an empty AdPayload with the matching reason through uiPoster.onReady, and no
 * load happens. SDK events are ignored.
 */
package app.ads

import ads.events.AdLoadInfo
import ads.events.AdPayload
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

internal class AdUnitController(
    private val adUnitLoader: AdUnitLoader,
    private val adUnitRenderer: AdUnitRenderer,
    private val uiPoster: TimedCallback,
    private val sdkConfig: AtomicReference<AppConfig>,
    backgroundExecutor: ScheduledExecutorService,
    adApiCallbackSender: AdApiCallbackSender,
    session: SessionInfo,
    base64Wrapper: Base64Wrapper,
    eventTracker: EventTracker,
) : AdRequestBase(
    adUnitLoader,
    adUnitRenderer,
    sdkConfig,
    backgroundExecutor,
    adApiCallbackSender,
    session,
    base64Wrapper,
    eventTracker,
    SdkVersion,
) {

    override fun onSdkEvent(msg: String?) {
        // not implemented
    }

    /**
     * Starts loading a banner for [adObject]; failures are reported to [adStatusCallback].
     */
    fun showBanner(adObject: Ad2, adStatusCallback: AdLoadCallback, currentViewControllerTag: String?) {
        if (isSessionNotStarted(adObject.location)) {
            uiPoster.onReady {
                adStatusCallback.onAdLoaded(
                    AdPayload(null, adObject),
                    AdLoadInfo(AdLoadInfo.Reason.SESSION_NOT_STARTED)
                )
            }
            // Only the session case records a FINISH_FAILURE event; the banner-disabled branch
            // returns without tracking anything.
            trackEvent(
                AdErrorName.LoadFailure.FINISH_FAILURE,
                AdType.BannerType.instance,
                adObject.location
            )
            return
        }

        // Banners can be switched off in the SDK config; a missing config allows them.
        if (sdkConfig.get()?.bannerConfig?.enabled == false) {
            uiPoster.onReady {
                adStatusCallback.onAdLoaded(
                    AdPayload(null, adObject),
                    AdLoadInfo(AdLoadInfo.Reason.BANNER_DISABLED)
                )
            }
            return
        }

        // Both checks passed, so the location taken from adObject and the view controller tag go
        // to the base-class load.
        loadAd(adObject.location, adObject, adStatusCallback, currentViewControllerTag)
    }

}
