package app.banner4

import admodule.AdModuleDependencies
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import app.ads.banner2.GoogleCcProtectConfig
import ads.ccprotection.CCProtectionAnalyticsFeatureImpl
import ads.ccprotection.Config
import ads.ccprotection.CcProtectionEvent
import ads.ccprotection.CcProtectionFeature
import ads.ccprotection.CcProtectionOverlayState
import app.ads.banner.BannerClickIssue
import ccprotection.CcProtectionView
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.coroutines3.AppScopes
import tk.SessionTracker
import threading.MainThreadRunner

/**
 * Main-thread only: the constructor adds a view to container, and the public methods either post
 * to bannerView or go through MainThreadRunner.
 */
@MainThread
class BannerContainer2 : BannerContainer {

    internal val bannerView: CcProtectionView
    private val container: FrameLayout
    @Px private val bannerHeight: Int
    @Px private val verticalOffsetPx: Int
    internal val bannerPosition: BannerPosition
    internal val configStore: CcProtectionFeature

    internal var overlayViewRef: WeakReference<View>
    internal var overlayJob: Job? = null

    internal var listenerRef: WeakReference<BannerAd>

    internal val scope: CoroutineScope

    constructor(
            container: FrameLayout,
            @Px bannerHeight: Int,
            @Px verticalOffsetPx: Int,
            bannerPosition: BannerPosition,
            configHolder: ConfigHolder,
            initialConfig: GoogleCcProtectConfig,
            dependencies: AdModuleDependencies,
            sessionTracker: SessionTracker) {
        this.container = container
        this.bannerHeight = bannerHeight
        this.verticalOffsetPx = verticalOffsetPx
        this.bannerPosition = bannerPosition
        /// create config store
        configStore = CcProtectionFeature(
                CcProtectionOverlayState.NoProtection,
                initialConfig,
                CCProtectionAnalyticsFeatureImpl(dependencies),
                sessionTracker
        )
        /// create scope
        val exceptionHandler = BannerExceptionHandler(CoroutineExceptionHandler.Key)
        // SupervisorJob keeps a failed overlay job from cancelling scope and its later jobs, and
        // the handler logs the failure instead of letting it go uncaught.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)
        /// set default values
        overlayViewRef = WeakReference(null)
        listenerRef = WeakReference(null)
        /// handle config changes
        scope.launch {
            observeConfig(configHolder)
        }
        /// handle state and events in this class
        configStore.state.onEach {
            handleState(it)
        }.launchIn(scope)
        configStore.events.onEach {
            handleEvent(it)
        }.launchIn(scope)
        /// create bannerView
        val context = container.context
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                bannerHeight,
                bannerPosition.gravity
        )
        /// apply vertical offset
        params.setMargins(
            0,
            when (bannerPosition) {
                // Offset goes in the top margin only for TOP and the bottom margin only for
                // BOTTOM. For example, TOP with 24 px gives margins (0, 24, 0, 0), and any other
                // position gets none.
                BannerPosition.TOP -> verticalOffsetPx
                else -> 0
            },
            0,
            when (bannerPosition) {
                BannerPosition.BOTTOM -> verticalOffsetPx
                else -> 0
            }
        )
        bannerView = CcProtectionView(context)
        bannerView.layoutParams = params
        container.addView(bannerView)
        bannerView.setContainerClickListener { event ->
            handleContainerClickEvent(event)
        }
        /// follow the state of the banners shown here
        scope.launch {
            BannerContainerStateCollector(LazyHolder.shared, this@BannerContainer2).run()
        }
    }

    override fun attachTo(view: ViewGroup) {
        MainThreadRunner.run {
            attachOverlayTo(view)
        }
    }

    /**
     * Returns the position given at construction, not a view.
     */
    override fun getRootLayout(): BannerPosition {
        return bannerPosition
    }

    override fun setCallback(callback: (View) -> Unit) {
        // Posting waits until bannerView's queued work, such as layout, has run before the
        // callback sees its size.
        this.bannerView.post {
            applyCallback(callback)
        }
    }

    override fun getContext(): Context {
        return container.context
    }

    override fun addOverlay(view: View) {
        MainThreadRunner.run {
            addOverlayView(view)
        }
    }

    fun addOverlay(view: View, params: FrameLayout.LayoutParams) {
        MainThreadRunner.run {
            addOverlayView(view, params)
        }
    }

    fun relayout() {
        bannerView.post {
            relayoutOverlay()
        }
    }

    /**
     * Only dispatches the hidden flag to the store. Any change to the view follows from
     * handleState.
     */
    fun applyVisibility(bannerVisibility: BannerVisibility) {
        when (bannerVisibility) {
            BannerVisibility.GONE -> {
                configStore.dispatch(
                    CcProtectionEvent.ChangeBannerVisibility(isVisible = false)
                )
            }
            BannerVisibility.VISIBLE -> {
                configStore.dispatch(
                    CcProtectionEvent.ChangeBannerVisibility(isVisible = true)
                )
            }
        }
    }

    /**
     * Takes a view added with addOverlay off bannerView; any other view is left alone.
     */
    override fun removeOverlay(overlay: View) {
        MainThreadRunner.run {
            if (overlay.parent === bannerView) {
                bannerView.removeView(overlay)
            }
        }
    }

    /** Feeds every protection config the holder sends to the store. */
    private suspend fun observeConfig(configHolder: ConfigHolder) {
        configHolder.ccProtectConfigFlow().collect { config ->
            configStore.dispatch(CcProtectionEvent.UpdateConfig(config))
        }
    }

    /** Draws or removes the overlay the store asks for. */
    private suspend fun handleState(state: CcProtectionOverlayState) {
        BannerContainerEventCollector(this).onOverlayState(state)
    }

    /** Passes a click issue found by the store to the banner shown. */
    private fun handleEvent(event: Pair<BannerClickIssue, String?>) {
        BannerContainerErrorCollector(this).onError(event)
    }

    /** A tap on the layout, told to the store with the banner shown; dropped without one. */
    private fun handleContainerClickEvent(clickType: Config.ClickType) {
        val banner = listenerRef.get() ?: return
        configStore.dispatch(CcProtectionEvent.ContainerClicked(clickType, banner.adState))
    }

    /**
     * Puts view on top of bannerView, moving it there from another parent first. The overlay, if
     * one is shown, stays above it.
     */
    private fun attachOverlayTo(view: ViewGroup) {
        addOverlayView(view)
        view.bringToFront()
        relayoutOverlay()
    }

    private fun applyCallback(callback: (View) -> Unit) {
        callback(bannerView)
    }

    private fun addOverlayView(view: View, params: FrameLayout.LayoutParams? = null) {
        if (view.parent === bannerView) return
        (view.parent as? ViewGroup)?.removeView(view)
        if (params != null) {
            bannerView.addView(view, params)
        } else {
            bannerView.addView(view)
        }
    }

    /** Keeps the overlay above the banners and lays bannerView out again. */
    private fun relayoutOverlay() {
        overlayViewRef.get()?.bringToFront()
        bannerView.requestLayout()
        bannerView.invalidate()
    }

    /** Where this container places its banners, as a post-bid banner's reporter is given it. */
    val config: BannerConfig get() = bannerPosition

    /** Puts a post-bid network's banner view into the banner layout, where it loads and shows. */
    fun addAdView(view: View) {
        addOverlay(view)
    }

    /** The same, as the AdMob post-bid banner names it. */
    fun addBanner(view: View) = addAdView(view)

    /** Shows the banner layout and tells the protection store. */
    fun show() {
        bannerView.visibility = View.VISIBLE
        applyVisibility(BannerVisibility.VISIBLE)
    }

    /** Hides the banner layout and tells the protection store. */
    fun hide() {
        bannerView.visibility = View.GONE
        applyVisibility(BannerVisibility.GONE)
    }

    /** Takes the banner layout off its container and stops the overlay work. */
    fun destroy() {
        overlayJob?.cancel()
        scope.cancel()
        container.removeView(bannerView)
    }

    /** What a reused container must still match: activity, layout, height, offset, position. */
    fun snapshot(): BannerContainerSnapshot = BannerContainerSnapshot(
        container.context.hashCode(),
        container.hashCode(),
        bannerHeight,
        verticalOffsetPx,
        bannerPosition,
    )

    /** A tap on the full overlay or the hide zone, told to the store with the banner shown. */
    internal fun onOverlayClicked(zoned: Boolean) {
        val adState = listenerRef.get()?.adState ?: return
        configStore.dispatch(
            if (zoned) {
                CcProtectionEvent.HideZoneClicked(adState)
            } else {
                CcProtectionEvent.FullBannerOverlayClicked(adState)
            }
        )
    }
}
