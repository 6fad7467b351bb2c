/*
 * Process-wide registry of ad network initialization. reportNetworkInit and reportInitEvent send
 * success and failure analytics, but only for networks in enabledNetworks. onNetworkInitialized
 * records each network once in initializedNetworks and broadcasts it on initEvents, which
 * awaitInitialized and InitCompletableCoroutine listen on. initScope is a one-shot gate that
 * custom networks in AdNetworkWrapper wait on before they initialize.
 */
package obrivex

import ads.logging.EasyAdsLogger
import analytics2.Analytics
import app.coroutine3.AppScopes
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

object NetworksInitTracker {
    internal val initializedNetworks = mutableSetOf<AdNetwork>()
    /**
     * Created with no replay and no buffer, so an emission made while nothing collects is dropped;
     * waiters must therefore also check initializedNetworks.
     */
    internal val initEvents = MutableSharedFlow<AdNetwork>()

    /**
     * Never replaced, so once it is completed every later await returns at once.
     */
    internal val initScope = CompletableDeferred<Unit>()

    /** [initScope] under the name the ads' consent sync completes it by: the consent was sent to the ad networks. */
    internal val consentSent: CompletableDeferred<Unit> get() = initScope
    /**
     * Empty until assigned, so no init analytics are sent before then.
     */
    internal var enabledNetworks: Set<AdNetwork> = emptySet()
    /**
     * Counts successful reports per network; the count goes out as the issue text.
     */
    private val initCounts = hashMapOf<AdNetwork, Int>()
    internal val analyticsReporter = lazy { Analytics.FACTORY.getInstance() }
    /**
     * Lazy, so the analytics instance is first fetched on the first report for an enabled network.
     */
    private val reporterHolder = lazy { NetworkInitReporter(analyticsReporter.value) }

    fun onAppLovinInitStarted(adNetwork: AdNetwork, start: Long, finish: Long) {
        reportNetworkInit(adNetwork = adNetwork, start = start, finish = finish, initType = InitType.APPLOVIN)
    }

    fun onAppLovinInitialized(adNetwork: AdNetwork, start: Long, finish: Long, issue: String?) {
        reportInitEvent(
            adNetwork = adNetwork,
            start = start,
            finish = finish,
            issue = issue,
            initType = InitType.APPLOVIN
        )
    }

    fun reportNetworkInit(adNetwork: AdNetwork, start: Long, finish: Long, initType: InitType) {
        if (adNetwork !in enabledNetworks) {
            return
        }

        // For example, the second successful report for a network gives count 2 and sends the
        // issue "2".
        val count = initCounts.getOrElse(adNetwork) { 0 } + 1
        initCounts[adNetwork] = count
        reporterHolder.value.reportInit(
            adNetwork = adNetwork,
            start = start,
            delta = finish - start,
            success = true,
            initType = initType,
            issue = count.toString()
        )
    }

    /**
     * Failure counterpart of reportNetworkInit; it keeps no count and passes the issue through as
     * given.
     */
    fun reportInitEvent(adNetwork: AdNetwork, start: Long, finish: Long, issue: String?, initType: InitType) {
        if (adNetwork !in enabledNetworks) {
            return
        }

        reporterHolder.value.reportInit(
            adNetwork = adNetwork,
            start = start,
            delta = finish - start,
            success = false,
            initType = initType,
            issue = issue
        )
    }

    fun onMaxInitialized(adNetwork: AdNetwork) {
        onNetworkInitialized(adNetwork = adNetwork, initializedBy = "Max Adapter")
    }

    /** Suspends until [adNetwork] is initialized; returns at once when it already is. */
    suspend fun awaitInitialized(adNetwork: AdNetwork) {
        // onSubscription runs once the collector is subscribed, so a network initialized before
        // then is emitted straight to this collector, and a later emit is still received.
        initEvents
            .onSubscription { if (adNetwork in initializedNetworks) emit(adNetwork) }
            .first { it == adNetwork }
    }

    internal fun onNetworkInitialized(adNetwork: AdNetwork, initializedBy: String) {
        if (adNetwork in initializedNetworks) {
            return
        }

        if (EasyAdsLogger.isEnabled) {
            EasyAdsLogger.logger.log(Level.INFO, "[NetworksInitTracker] $adNetwork initialized by $initializedBy")
        }

        // Added before the emit is launched, so a waiter that subscribes in between finds the
        // network in the set.
        initializedNetworks.add(adNetwork)
        // Launched so the caller does not suspend; emit waits until the current collectors have
        // taken the value.
        AppScopes.mainScope.launch {
            initEvents.emit(adNetwork)
        }
    }
}
