/*
 * Handles a failure passed in through initialize's failure callback. It logs the error, marks the
 * wrapper FAILED, and reports a failed init with the time since startTime and the error message,
 * which is empty when null. It then fails resultFlow, so callers waiting on it receive the error.
 */
package obrivex

import ads.logging.AdsLogger
import ads.logging.EasyAdsLogger
import java.util.logging.Level

/**
 * Invoked when the ad network initialization is failed.
 */
internal class InitFailureHandler(
    private val wrapper: AdNetworkWrapper<*>,
    private val startTime: Long,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        if (AdsLogger.isEnabled) {
            AdsLogger.logger.log(Level.SEVERE, "${wrapper.networkTag} initialization failed", error)
        }
        wrapper.initState = AdNetworkWrapper.FAILED

        val finishTime = System.currentTimeMillis()
        NetworksInitTracker.reportInitEvent(
            adNetwork = wrapper.adNetwork,
            start = startTime,
            finish = finishTime,
            issue = error.message.orEmpty(),
            initType = InitType.ADS_MODULE
        )

        wrapper.resultFlow.completeExceptionally(error)
    }
}
