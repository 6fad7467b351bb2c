/*
 * Starts the BidMachine SDK for this ad network wrapper, using the seller id from its
 * DalvaVelConfig.
 */
package adapter.bidmachine

import obrivex.AdNetworkWrapper
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import app.config2.AppDependencies
import app.garlevo.DalvaVelConfig
import auction.config.AdNetworkSettings
import com.lorrafen.ads.AdNetwork
import io.bidmachine.BidMachine

internal class BidMachineAdapter(
    network: AdNetwork,
    settings: DalvaVelConfig,
    dependencies: AppDependencies
) : AdNetworkWrapper<DalvaVelConfig>(network, settings, dependencies) {

    override fun initialize(main: () -> Unit, fail: (Throwable) -> Unit) {
        if (!BidMachine.isInitialized()) {
            val sellerId = config.sellerId
            // main runs from the SDK's completion callback, so the caller goes on only after
            // initialization finishes.
            BidMachine.initialize(context, sellerId) { main.invoke() }
        } else {
            main.invoke()
        }
    }
}
