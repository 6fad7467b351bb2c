/*
 * Handles the success callback passed to initialize. It sets INITIALIZED before completing
 * resultFlow, so code resumed by that completion sees isInitialized as true. It reports a counted
 * successful init and then registers the network with NetworksInitTracker, which ignores the
 * network if another path already registered it.
 */
package obrivex

import ads.logging.AdsLogger
import ads.logging.EasyAdsLogger
import java.util.logging.Level

/**
 * Invoked when the ad network is completely initialized.
 */
internal class InitSuccessAction(
    private val wrapper: AdNetworkWrapper<*>,
    private val startTime: Long,
) : () -> Unit {

    override fun invoke() {
        if (AdsLogger.isEnabled) {
            AdsLogger.logger.log(Level.INFO, "${wrapper.networkTag} initialization finished")
        }
        wrapper.initState = AdNetworkWrapper.INITIALIZED

        val finishTime = System.currentTimeMillis()
        NetworksInitTracker.reportNetworkInit(
            adNetwork = wrapper.adNetwork,
            start = startTime,
            finish = finishTime,
            initType = InitType.ADS_MODULE
        )

        wrapper.resultFlow.complete(Unit)

        NetworksInitTracker.onNetworkInitialized(
            adNetwork = wrapper.adNetwork,
            initializedBy = "AdNetworkWrapper"
        )
    }
}
