package app.banner4

import admodule.AdModuleDependencies
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import app.ads.banner2.GoogleCcProtectConfig
import ads.ccprotection.CcProtectionAnalytics
import ads.ccprotection.CcProtectionEvent
import ads.ccprotection.CcProtectionFeature
import ads.ccprotection.CcProtectionOverlayState
import ccprotection.CcProtectionView
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.coroutine3.AppScopes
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
    private val bannerPosition: BannerPosition
    private val configStore: CcProtectionFeature

    internal var overlayViewRef: WeakReference<View>
    internal var overlayJob: Job? = null

    private var listenerRef: WeakReference<BannerAd>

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
                CcProtectionAnalytics(dependencies),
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
        AppScopes.mainScope.launch {
            observeConfig(configHolder)
        }
        /// handle state and events in this class
        configStore.currentState.onEach {
            handleState(it)
        }.launchIn(AppScopes.mainScope)
        configStore.events.onEach {
            handleEvent(it)
        }.launchIn(AppScopes.mainScope)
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
                    CcProtectionEvent.ChangeBannerVisibility(newIsHidden = true)
                )
            }
            BannerVisibility.VISIBLE -> {
                configStore.dispatch(
                    CcProtectionEvent.ChangeBannerVisibility(newIsHidden = false)
                )
            }
        }
    }
}
