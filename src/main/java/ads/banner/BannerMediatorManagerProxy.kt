/*
 * Picks one banner mediator implementation from the config's mediator network policy at
 * construction and forwards calls to it. While it is built, a main-scope coroutine waits on the
 * delegate's events() deferred and re-emits its value into a shared flow, and the delegate's state
 * flow is attached as a source of the proxy flow that state() returns. show keeps weak references
 * to the activity and container and forwards only when the config is enabled; unregister clears
 * them before unregistering the delegate.
 */
package ads.banner

import android.app.Activity
import androidx.annotation.MainThread
import ads.delegate2.MaxAmazonAdSource
import ads.mediator.banner.AmazonBannerLoader
import ads.mediator.banner.BannerMediatorManager
import app.ads.config3.BannerMediatorConfig
import app.ads.melvelix.MelveLixAmazonBannerWrapper
import app.ads.melvelix.MelveLixBannerMediatorManager
import app.ads.model2.AdId
import app.ads.utils.FlowProxy
import app.banner4.BannerContainer
import app.coroutine3.AppScopes
import app.services.delegate.AmazonAdServices
import com.lorrafen.ads.AdNetworkPolicy
import java.lang.ref.WeakReference
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class BannerMediatorManagerProxy(
    private val initialConfig: BannerMediatorConfig,
    dependencies: BannerMediatorDependencies
) :
    BannerMediator {

    /**
     * Declared before delegate because the delegate's initializer uses both flows, and property
     * initializers run top to bottom.
     */
    private val events = MutableSharedFlow<Unit>()
    private val stateFlow = FlowProxy<Unit>(AppScopes.mainScope)

    private val delegate: BannerMediator = with(dependencies) {
        // Each branch builds its Amazon wrapper or loader from clock with its own log tag, then
        // combines it with adLoaderFactory.
        val res = when (initialConfig.mediatorAdNetwork) {
            is AdNetworkPolicy.MelveLixPolicy -> {
                val amazon = MelveLixAmazonBannerWrapper(clock, "[MelveLixAmazonBanner]")
                val melveLix = bannerFactory
                AmazonAdServices(melveLix, amazon, adLoaderFactory).let {
                    MelveLixBannerMediatorManager(it)
                }
            }

            is AdNetworkPolicy.ApplovinMaxPolicy -> {
                BannerMediatorManager(
                    MaxAmazonAdSource(
                        adNetworkFactory,
                        AmazonBannerLoader(clock, "[MaxAmazonBanner]"),
                        adLoaderFactory,
                        priceCeiling,
                        sessionTracker,
                        scheduler,
                        logger
                    )
                )
            }
        }

        // Launched so construction does not suspend; with no replay, only collectors already
        // subscribed receive the value.
        AppScopes.mainScope.launch {
            events.emit(res.events().await())
        }
        stateFlow.addSource(res.state())
        res
    }

    /**
     * Weak references, empty until the first show, so the proxy does not keep the Activity or
     * container reachable.
     */
    private var activityRef: WeakReference<Activity> = WeakReference<Activity>(null)
    private var containerRef: WeakReference<BannerContainer> = WeakReference<BannerContainer>(null)

    override fun events(): Deferred<Unit> = delegate.events()
    /**
     * Both names resolve to the delegate's deferred.
     */
    override fun initialization(): Deferred<Unit> = events()
    override fun state(): Flow<Unit> {
        return stateFlow
    }

    override fun isInitialized(): Boolean = delegate.isInitialized()
    override fun isReady(): Boolean = delegate.isReady()

    @MainThread
    override fun show(activity: Activity, bannerContainer: BannerContainer) {
        // The previous references are cleared before new ones replace them, even when the config
        // is disabled and nothing is shown.
        activityRef.clear()
        containerRef.clear()
        activityRef = WeakReference(activity)
        containerRef = WeakReference(bannerContainer)
        if (initialConfig.isEnabled) {
            val activityNull = activityRef.get()
            val containerNull = containerRef.get()
            if (activityNull != null && containerNull != null) {
                delegate.show(activityNull, containerNull)
            }
        }
    }

    override fun isShowing(): Boolean {
        return delegate.isShowing()
    }

    override suspend fun load(adId: AdId, params: BannerMediatorParams): BidResult? {
        return delegate.load(adId, params)
    }


    /**
     * References are dropped first, then the delegate tears down its banner.
     */
    @MainThread
    override fun unregister() {
        activityRef.clear()
        containerRef.clear()
        delegate.unregister()
    }
}
