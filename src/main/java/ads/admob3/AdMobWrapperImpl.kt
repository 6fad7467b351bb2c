/*
 * Wraps the AdMob SDK as an ad-network wrapper configured by a DalvaVelConfig. Construction
 * applies the initial config, calls resumeOnce on the given handler, and starts a main-scope
 * coroutine that waits for the network's init coroutine before muting AdMob audio. initialize
 * hands only the success callback to AdMobInitListener, and the failure callback goes unused. The
 * three tracker accessors all return one lazily created analytics impression tracker.
 */
package ads.admob3

import ads.ironsource3.ResumeOnceHandler
import obrivex.AdNetworkWrapper
import obrivex.InitCompletableCoroutine
import obrivex.InitFailureHandler
import obrivex.InitSuccessAction
import obrivex.NetworksInitTracker
import analytics2.AnalyticsFacade
import app.adconfig.DalvaVelConfig
import app.config2.AppDependencies
import app.coroutine3.AppScopes
import app.coroutines.CoroutineScopes
import app.impressions.AdImpressionTracker
import app.impressions.AnalyticsImpressionTracker
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch

internal class AdMobWrapperImpl(
    initialConfig: DalvaVelConfig,
    analytics: AnalyticsFacade,
    appDependencies: AppDependencies,
    resumeOnceHandler: ResumeOnceHandler
) : AdNetworkWrapper<DalvaVelConfig>(AdNetwork.AdMob, initialConfig, appDependencies) {

    /**
     * Built on first access, so the analytics tracker exists only once some caller asks for it.
     */
    private val impressionTracker = lazy { AnalyticsImpressionTracker(analytics) }

    init {
        onConfigUpdated(config = initialConfig)
        resumeOnceHandler.resumeOnce()

        AppScopes.handlerScope.launch {
            // Failures are swallowed; muting only happens once the network is initialized.
            runCatching {
                // join suspends the handlerScope coroutine until the init coroutine on the default
                // scope ends, so setAppMuted then runs on MainScope's dispatcher.
                CoroutineScopes.defaultScope.launch {
                    InitCompletableCoroutine(adNetwork).run()
                }.join()
                MobileAds.setAppMuted(true)
            }
        }
    }

    override fun initialize(success: () -> Unit, failure: (Throwable) -> Unit) {
        MobileAds.initialize(context, AdMobInitListener(success))
    }

    /** The impression tracker, as the AdMob post-bid banner names it. */
    fun getLogger(): AdImpressionTracker = getAdapterConfig()

    /** The impression tracker, as the AdMob rewarded loader names it. */
    val adapterConfig: AdImpressionTracker
        @JvmName("adapterConfigValue") get() = getAdapterConfig()

    fun getAdapterConfig(): AdImpressionTracker {
        return impressionTracker.value
    }
}
