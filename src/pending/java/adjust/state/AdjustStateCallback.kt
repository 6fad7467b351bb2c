/*
 * Groups function objects used as callbacks. They reset the Adjust state tracker's retry state
 * when session data is invalid, send a GDPR screens-closed analytics event, forward banner
 * container clicks to click protection, and build a vendor list stream from the configured vendor
 * ids. Each subclass holds its dependency and does its work in invoke.
 */
package adjust.state

import ads.ccprotection.CcProtectionEvent
import ads.ccprotection.ContainerClick
import ads.ccprotection.banner.BannerActivityClickProtector
import ads.ccprotection.log.ccProtectionLogger
import preferences2.CallbackFunction
import androidx.compose.ui.text.a_2
import app.consent.vendorlist.VendorListSource
import com.applovin.impl.ma_2
import com.lorrafen.analytics.event.Event
import consent4.CampaignEvent
import consent4.ConsentManager2
import consent7.ConsentInitializer
import nv.h
import nv.i_2
import java.util.logging.Level

internal sealed class AdjustStateCallback<I, O> : Function1<I, O> {

    class ResetAttempts(private val tracker: AdjustStateTracker) : AdjustStateCallback<Boolean, Unit>() {

        override fun invoke(isDataValid: Boolean) {
            // Valid data leaves the tracker untouched; only invalid data reaches reset.
            if (!isDataValid) {
                val log = tracker.optionalLogger
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "[AdjustStateTracker] Network available and Adjust data not valid: reset attempt traker."
                    )
                }
                tracker.reset()
            }
        }

        /**
         * The retry counter is always zeroed. Tracking is restarted only when a job exists and is
         * still active, by cancelling that job and subscribing again.
         */
        private fun AdjustStateTracker.reset() {
            retryCounter.set(0)

            val job = trackingJob
            if (job != null && job.isActive) {
                trackingJob?.cancel()
                subscribeForActivityUpdates()
            }
        }
    }

    class ScreensClosed(
        private val consentManager: ConsentManager2,
    ) : AdjustStateCallback<Boolean, Unit>() {

        /**
         * isApplies is not read, and the event carries only the storage's common parameters.
         */
        override fun invoke(isApplies: Boolean) {
            val storage = consentManager.consentStorage
            val builder = Event.Builder("gdpr_screens_closed", false)
            storage.commonParams.appendParams(builder)
            val event = builder.build()
            storage.analytics.sendEvent(event)
        }
    }

    class Holder(private val provider: BannerActivityClickProtector) :
        AdjustStateCallback<ContainerClick.Type, Unit>() {

        override fun invoke(type: ContainerClick.Type) {
            val ad = provider.bannerAd.get()
            val response = ad?.getAdState()

            when {
                // Without a banner ad or its state, nothing is logged or sent.
                response == null -> return
                else -> {
                    if (ccProtectionLogger.isEnabled) {
                        ccProtectionLogger.logger.log(Level.FINE, "[CC_PROTECT] Container click($type)")
                    }

                    val ccEvent =
                        CcProtectionEvent.ContainerClicked(type, response)

                    // The event pairs the click type with the ad state read above.
                    provider.eventSink.send(ccEvent)
                }
            }
        }
    }

    class VendorListUpdates(
        private val configuration: ConsentInitializer,
    ) : AdjustStateCallback<CampaignEvent, Any>() {

        override fun invoke(event: CampaignEvent): Any {
            // The event argument is not read, so the result depends only on the configured vendor
            // ids.
            val vendorList = VendorListSource.create(configuration.settings.vendorIds, null, 15)
            // Transform the vendor list stream, then apply the final operator
            val mapped = h(vendorList, ma_2(CallbackFunction(2), 13))
            return i_2(mapped, a_2(15), null)
        }
    }
}
