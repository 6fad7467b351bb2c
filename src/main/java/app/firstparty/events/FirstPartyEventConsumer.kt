/*
 * Sends impression and revenue events to every enabled first-party sink from a coroutine on the IO
 * scope, so callers return without waiting for the uploads.
 */
package app.firstparty.events

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import app.coroutine3.AppScopes
import evtezo.FirstPartyEventSink
import kotlinx.coroutines.launch
import app.ads.model2.AdData2

internal class FirstPartyEventConsumer(
    private val adapters: Map<AdNetwork, FirstPartyEventSink>
) {
    /**
     * Despite the name, this sends impression events, using SecondaryDispatchAction.
     */
    fun dispatchPrimary(ad: AdType, impressionData: AdData2) {
        val action = SecondaryDispatchAction(ad, impressionData)

        // runCatching stops one failing sink from halting the rest, and any failure is dropped.
        AppScopes.ioScope.launch {
            adapters.values
                .filter(FirstPartyEventSink::isEnabled)
                .forEach { adapter ->
                    runCatching { action(adapter) }
                }
        }
    }

    /**
     * This sends revenue events, using PrimaryDispatchAction.
     */
    fun dispatchSecondary(ad: AdType, impressionData: AdData2) {
        val action =  PrimaryDispatchAction(ad, impressionData)

        AppScopes.ioScope.launch {
            adapters.values
                .filter(FirstPartyEventSink::isEnabled)
                .forEach { adapter ->
                    runCatching { action(adapter) }
                }
        }
    }
}
