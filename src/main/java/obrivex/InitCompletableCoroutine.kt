/*
 * Suspends until NetworksInitTracker reports the given network as initialized, and returns at once
 * when it already is.
 */
package obrivex

import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal class InitCompletableCoroutine(private val network: AdNetwork) {

    suspend fun run() {

        if (network in NetworksInitTracker.initializedNetworks) {
            return
        }

        NetworksInitTracker.initEvents
            .filter { it == network }
            .first()
    }
}
