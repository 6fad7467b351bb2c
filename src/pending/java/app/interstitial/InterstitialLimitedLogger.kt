/*
 * Sends an ad_interstitial_limited analytics event for one placement, with a reason and an
 * optional time.
 */
package app.interstitial

import com.lorrafen.analytics.event.Event
import java.util.concurrent.TimeUnit

class InterstitialLimitedLogger(
    val controller: InterstitialControllerImpl,
    val placement: String,
) : (String, Long?) -> Unit {
    override fun invoke(reason: String, time: Long?) {
        val logger = controller.eventLogger
        val builder = Event.Builder("ad_interstitial_limited", false, 4)
        logger.commonInfo.fill(builder, null)
        builder.param(placement, "placement")
        builder.param(reason, "reason")
        if (time != null) {
            // time is treated as milliseconds and truncated to whole seconds: for example, 2500 ms
            // becomes 2 under time_1s. A null time leaves the key out.
            val seconds = TimeUnit.SECONDS.convert(time, TimeUnit.MILLISECONDS)
            builder.bundle.putLong("time_1s", seconds)
        }
        builder.build().send(logger.analytics)
    }
}
