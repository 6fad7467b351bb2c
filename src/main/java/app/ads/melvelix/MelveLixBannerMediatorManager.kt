/*
 * Runs LevelPlay banner mediation over a fixed pool of banner views. show creates the views and
 * adds them as overlays to the container. load takes a view that is not busy, passes any Amazon
 * bid to the network, and suspends until the view's listener reports success or failure; on
 * success it returns a MelveLixBannerWrapper. loadingIds holds a slot from the start of a load
 * until that load fails or is cancelled, or its wrapper is destroyed. unregister resumes waiting
 * loads with an error, destroys the views and bumps showGeneration.
 */
package app.ads.melvelix

import android.app.Activity
import ads.banner.BannerMediator
import ads.banner.BannerMediatorParams
import ads.banner.BidResult
import ads.ironsource3.MelveLixAdNetwork
import easybanner.EasyBannerLogger
import adunit.AdUnitKey
import app.ads.banner.BannerEventReporter
import app.ads.model2.AdId
import app.banner4.BannerContainer
import app.services.delegate.AmazonAdServices
import com.lorrafen.ads.AdType
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import ads.ironsource3.IronSourceAdEvent
import ads.dependencies.AdsDependencies
import analytics.AdModuleDependencies
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Deferred

internal class MelveLixBannerMediatorManager(
    delegate: AmazonAdServices
) : BannerMediator {

    /**
     * Holds the container from the last show and is null before show and after unregister; load
     * uses it to attach views and to get the root layout.
     */
    private var bannerRegistrar: BannerContainer? = null

    override fun initialization(): Deferred<Unit> = adStorage.resultFlow

    private val adStorage: MelveLixAdNetwork =
        delegate.config

    private val analytics: AdModuleDependencies =
        delegate.dependencies.placementConfig

    private val services: AdsDependencies =
        delegate.dependencies

    /**
     * Sets the size of the pool: show creates ids 1 and 2, so at most two slots can be taken at
     * once, whether loading or held by a wrapper.
     */
    private val bannerCount: Int = 2

    /**
     * True between show and unregister. show ignores repeated calls while it is set, and load
     * refuses to run while it is clear.
     */
    private var registered: Boolean = false

    private val adUnitConfig: MelveLixAdProvider =
        delegate.bidLoader

    private val bannerViews: MutableMap<Int, LevelPlayBannerAdView> =
        mutableMapOf()

    val stateFlow: Flow<Unit> =
        emptyFlow()

    override fun isInitialized(): Boolean = adStorage.isInitialized

    /**
     * Contains the slot ids that are currently taken. Each id is freed when its load fails or is
     * cancelled, when its wrapper is destroyed in the same generation, or when unregister clears
     * them all.
     */
    private val loadingIds =
        mutableSetOf<Int>()

    /**
     * Counts unregister calls; BannerDestroyCallback compares its captured copy with this value.
     */
    private var showGeneration: Int = 0

    /**
     * Maps each slot to an action that releases the slot and resumes a load still waiting with an
     * error; a new load on the same slot replaces the older entry.
     */
    private val pendingLoads =
        mutableMapOf<Int, () -> Unit>()

    override fun isReady(): Boolean {
            return adStorage.isInitialized && adStorage
                .config
                .bannerMediatorConfig
                .isEnabled
        }

    override fun show(
        activity: Activity,
        bannerContainer: BannerContainer
    ) {
        // Without this guard, a second show would add a second set of views and overlays.
        if (registered) {
            val log = EasyBannerLogger
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "[MelveLixBannerMediatorManager] MediatorManager already registered")
            }
            return
        }

        for (id in 1..bannerCount) {
            val log = EasyBannerLogger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[MelveLixBannerMediatorManager] creating a new banner view #$id")
            }
            val bannerView = LevelPlayBannerAdView(activity, adStorage.config.bannerMediatorConfig.adUnitId)
            bannerViews[id] = bannerView
            bannerContainer.addOverlay(bannerView)
        }
        bannerRegistrar = bannerContainer
        registered = true
    }

    override fun isShowing(): Boolean = registered

    override suspend fun load(
        adId: AdId,
        params: BannerMediatorParams
    ): BidResult {
        val loaderStartTime = analytics.now()
        // Configuration and registration failures count as unrecoverable; a missing container or
        // layout and a full pool return a plain Error.
        if (!adStorage.isInitialized) {
            return BidResult.UnrecoverableError("Not initialized.")
        }
        if (!adStorage.config.bannerMediatorConfig.isEnabled) {
            return BidResult.UnrecoverableError("Disabled.")
        }
        if (!isReady()) {
            return BidResult.UnrecoverableError("Limited.")
        }
        if (!registered) {
            return BidResult.UnrecoverableError("Not registered.")
        }

        val bannerRegistrar = bannerRegistrar ?: return BidResult.Error("Not registered.")
        val rootLayout = bannerRegistrar.getRootLayout() ?: return BidResult.Error("Not registered.")

        val bannerId: Int
        val bannerView: LevelPlayBannerAdView

        // First banner view that is not loading at the moment
        val freeBanner = bannerViews.entries.firstOrNull { it.key !in loadingIds }
        // mutableMapOf keeps insertion order, so the lowest free id is chosen. With loadingIds
        // {1}, slot 2 is picked; with {1, 2}, the load fails with No Loader.
        if (freeBanner == null) {
            return BidResult.Error("No Loader.")
        }
        bannerId = freeBanner.component1()
        bannerView = freeBanner.component2()
        bannerRegistrar.attachTo(bannerView)
        val prepareLog = EasyBannerLogger
        if (prepareLog.isEnabled) {
            prepareLog.logger.log(Level.FINE, "[MelveLixBannerMediatorManager] prepare banner view #$bannerId")
        }
        // The slot is marked taken before the bid request and the suspension below, so a load
        // started in the meantime picks a different view.
        loadingIds.add(bannerId)

        // A null bid is skipped; otherwise it is set on the network for the banner ad unit and the
        // config's slot uuid before loadAd runs.
        val bidData = adUnitConfig.loadAmazonBid()
        bidData?.let { bidResult ->
            adStorage.setBidNetworkData(IronSource.AD_UNIT.BANNER, adUnitConfig.config.slotUuid, bidResult)
        }

        return suspendCancellableCoroutine { continuation ->
            val isLoaderBusy = AtomicBoolean(true)

            // Acts only while isLoaderBusy is true. After onAdLoaded the view belongs to the
            // wrapper, and the wrapper's destroy frees the slot instead.
            fun cleanupBanner() {
                if (isLoaderBusy.get()) {
                    val log = EasyBannerLogger
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "[MelveLixBannerMediatorManager] cleanup banner #$bannerId")
                    }
                    bannerView.apply {
                        pauseAutoRefresh()
                        setBannerListener(null)
                    }
                    loadingIds.remove(bannerId)
                }
            }

            val listener = object : BannerListenerBase() {
                override fun onAdLoadFailed(error: LevelPlayAdError) {
                    cleanupBanner()
                    BidResult.Error(error.errorMessage)
                        .also {
                            // The isActive check keeps a late callback from resuming a
                            // continuation that was already cancelled or resumed by unregister.
                            if (continuation.isActive) {
                                continuation.resume(it)
                            }
                        }
                }

                override fun onAdLoaded(info: LevelPlayAdInfo) {
                    // Cleared first so that a later cancellation or unregister action leaves this
                    // view and its slot to the wrapper.
                    isLoaderBusy.set(false)
                    val screenTime = analytics.now()
                    val revenue = info.revenue
                    val instanceName = info.instanceName
                    // Revenue is scaled by 1000; a revenue of 0.002 becomes AdUnitKey(2.0).
                    val coreEventTracker = IronSourceAdEvent(
                        AdType.BANNER,
                        adId,
                        loaderStartTime,
                        screenTime,
                        AdUnitKey(revenue * 1000.0),
                        info.adUnitId,
                        info.instanceId,
                        instanceName,
                        info.creativeId,
                        info.adNetwork,
                    )

                    val eventReporter = BannerEventReporter(
                        impressionData = coreEventTracker,
                        position = rootLayout,
                        revenueEnabled = true,
                        loadParams = params,
                        di = services
                    )
                    // The wrapper replaces this load listener with a click listener and frees the
                    // slot through BannerDestroyCallback when it is destroyed.
                    MelveLixBannerWrapper(
                        view = bannerView,
                        event = coreEventTracker,
                        reporter = eventReporter,
                        destroyCallback = BannerDestroyCallback(bannerId),
                    ).also { bannerWrapper ->
                        BidResult.Success(bannerWrapper, null, null).also {
                            if (continuation.isActive) {
                                continuation.resume(it)
                            }
                        }
                    }
                    val log = EasyBannerLogger
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "[MelveLixBannerMediatorManager] banner #$bannerId pause")
                    }
                    // Refresh is paused after the result is delivered, so the loaded view does not
                    // reload by itself.
                    bannerView.pauseAutoRefresh()
                }
            }

            // Cancelling the caller releases the slot through cleanupBanner, which does nothing
            // once the ad has loaded.
            continuation.invokeOnCancellation { cleanupBanner() }

            pendingLoads[bannerId] = {
                cleanupBanner()
                if (continuation.isActive) {
                    continuation.resume(BidResult.Error("Not registered."))
                }
            }

            // The listener is set before loadAd so that no load callback is missed.
            bannerView.setBannerListener(listener)

            val log = EasyBannerLogger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[MelveLixBannerMediatorManager] banner #$bannerId resume/load")
            }

            bannerView.apply {
                // Both cleanupBanner and a successful load pause refresh, so it is resumed before
                // each load.
                resumeAutoRefresh()
                loadAd()
            }
        }
    }

    // Frees the banner slot for the next load.
    inner class BannerDestroyCallback(private val adId: Int) : () -> Unit {
        /**
         * This generation is captured when the callback is created. If unregister has run since
         * then, invoke leaves loadingIds alone: a wrapper made at generation 0 and destroyed after
         * one unregister sees 0 against 1 and does nothing.
         */
        private val generation = showGeneration
        override fun invoke() {
            if (generation == showGeneration) {
                loadingIds.remove(adId)
            }
        }
    }

    override fun unregister() {
        // registered drops first so new loads fail. Waiting loads are resumed while the views
        // still exist, and only then are the overlays removed and the views destroyed.
        registered = false
        showGeneration++
        pendingLoads.values.forEach { it() }
        pendingLoads.clear()
        bannerViews.forEach { overlay ->
            val view = overlay.value
            bannerRegistrar?.removeOverlay(overlay = view)
            view.setBannerListener(null)
            view.destroy()
        }
        bannerRegistrar = null
        bannerViews.clear()
        // Clearing the slots lets the next show start with every id free.
        loadingIds.clear()
    }

}
