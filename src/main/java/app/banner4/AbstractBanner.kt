/*
 * Tracks a banner ad's lifecycle as an integer state (idle, showing, clicked, double clicked,
 * destroyed) and reports it to a BannerCallback. Every change goes through setState, which writes
 * the volatile field and then a MutableStateFlow. A coroutine started in init collects that flow
 * and turns showing and click states into callback calls. tryTransition and isAvailable check the
 * rules in canTransition under a shared lock. destroy is the only route to the destroyed state and
 * cancels the scope that runs the collector, while subclasses supply the view that createBanner
 * sizes.
 */
package app.banner4

import android.content.res.Resources
import android.view.View
import androidx.annotation.CallSuper
import app.ads.banner.BannerCallback
import app.ads.model2.Ad2
import app.bannerlayout.BannerSize
import app.bannerlayout.BannerSizeType
import app.bannerlayout.CustomSizeCondition
import app.bannerlog.BannerLog
import app.coroutines.CoroutineConfig
import ccprotection.CcProtectionView
import easybanner.EasyBannerLogger
import com.lorrafen.ads.AdNetwork
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal abstract class AbstractBanner(
    protected val impressionData: Ad2,
    private val logger: BannerCallback,
) : BannerAd {

    /**
     * Cancelled only by destroy; the init collector runs here, so once it is cancelled no later
     * state reaches the callback.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + CoroutineConfig.defaultDispatcher)

    // States: 0 idle, 1 showing, 2 clicked, 3 double clicked, 4 destroyed.
    @Volatile
    private var state = 0
    private val logTag: String = "[AD: ${impressionData.network} (${impressionData.id.id}]"
    /**
     * Starts at 0, which the collector receives first and ignores. Setting an equal value emits
     * nothing, and a collector that lags sees only the newest state.
     */
    private val stateFlow = MutableStateFlow(state)
    private val sharedStateFlow = stateFlow.asStateFlow()
    private val lock = ReentrantLock()

    init {
        // Each entry into state 1 reports an impression and revenue; clicks report code 1000 for a
        // first click and 1001 for a double click.
        stateFlow.onEach { value ->
            when (value) {
                1 -> {
                    logger.onImpression()
                    logger.onRevenue()
                }
                2 -> logger.onClick(1000, null)
                3 -> logger.onClick(1001, null)
                else -> {}
            }
        }.launchIn(scope)
    }

    /**
     * Get the view for banner
     */
    abstract fun getView(): View?

    /**
     * Get the event flow for the banner state
     */
    final override fun getEventFlow(): StateFlow<Int> = sharedStateFlow

    /**
     * Returns STANDARD without touching anything when there is no view or it has no layout params.
     * Otherwise it uses the parent's custom size only when the condition holds and a custom size
     * exists, else the dimen-based standard size, and applies only its height.
     */
    final override fun createBanner(parent: CcProtectionView): BannerSizeType {
        val banner: View? = getView()
        if (banner != null && banner.layoutParams != null) {
            val network: AdNetwork = impressionData.network
            val useCustomSize: () -> Boolean = CustomSizeCondition(parent, network)
            var bannerSize: BannerSize? = parent.customSize
            if (!useCustomSize() || bannerSize == null) {
                val resources: Resources = parent.resources
                bannerSize = BannerSize(
                    resources.getDimensionPixelSize(
                        com.lorrafen.solitaire.klondike.free.R.dimen.easy_banner_width
                    ),
                    resources.getDimensionPixelSize(
                        com.lorrafen.solitaire.klondike.free.R.dimen.easy_banner_height
                    ),
                    BannerSizeType.STANDARD
                )
            }
            banner.layoutParams.height = bannerSize.height
            banner.requestLayout()
            return bannerSize.type
        }
        return BannerSizeType.STANDARD
    }

    final override val adState: Ad2 get() = impressionData

    final override fun getBannerView() = getView()

    /**
     * Always false for banners.
     */
    override val isReady: Boolean get() = false

    /**
     * Clicked and double clicked still count as showing; idle and destroyed do not.
     */
    final override fun isShowing(): Boolean =
        when (state) {
            1, 2, 3 -> true
            else -> false
        }

    /**
     * Always false for banners.
     */
    override val isLoading: Boolean get() = false

    /**
     * Always false for banners.
     */
    override val isShowing2: Boolean get() = false

    /**
     * Overrides must call this so the state reaches 4 and the scope is cancelled; a second call
     * only logs a warning.
     */
    @CallSuper
    open override fun destroy() {
        lock.withLock {
            if (state == 4) {
                if (BannerLog.enabled) {
                    BannerLog.logger.log(Level.WARNING, "$logTag Already destroyed")
                }
                return
            }
            // State 4 has no callback, so it does not matter whether the collector sees it before
            // the scope is cancelled.
            setState(4)
            scope.cancel()
        }
    }

    /**
     * Forwards a container event to the callback.
     */
    final override fun setEventListener(event: ContainerEvent) {
        // These events bypass the state machine and go straight to the callback whatever the
        // state.
        when (event) {
            is ContainerEvent.MisclickEvent -> logger.onMisclick(event.timeMs)
            is ContainerEvent.CcProtectionClickEvent -> logger.onClick(event.issue, event.time1s)
        }
    }

    /**
     * Tries to move to the given state and returns whether the transition happened.
     */
    fun tryTransition(state: Int): Boolean {
        // Example: with the banner already clicked (2), a request for 2 becomes 3, so
        // canTransition sees 2 to 3 and allows it; a third click from 3 becomes 3 again and passes
        // the repeat rule.
        var state = state
        val originalState = this.state
        // A click on an already clicked banner counts as a double click
        if (state == 2
            && (originalState == 2 || originalState == 3)
        ) {
            state = 3
        }
        if (BannerLog.enabled) {
            val stateName = when (state) {
                0 -> "IDLE"
                1 -> "SHOWING"
                2 -> "CLICKED"
                3 -> "DOUBLE_CLICKED"
                4 -> "DESTROYED"
                else -> "Not Implemented!"
            }
            BannerLog.logger.log(Level.FINE, "$logTag Attempt State Transition: $stateName")
        }

        // Check and write share one lock, so no other locked caller can change the state between
        // them.
        lock.withLock {
            val allowed = canTransition(state)
            if (allowed) {
                setState(state)
            }
            return allowed
        }
    }

    /**
     * Reads the state without taking the lock; callers here hold it. Traced rules: 0 to 1, 1 to 2
     * and 2 to 3 are allowed; 1 to 3 and 2 to 1 are refused; 1, 2 or 3 back to 0 is allowed;
     * nothing leaves 4, and 4 is always refused, so destroy stays the only way in.
     */
    fun canTransition(state: Int): Boolean {
        val current = this.state
        // Repeated double clicks are allowed
        if (current == 3 && state == 3) {
            return true
        }
        if (current == state) {
            return false
        }

        if (state == 4) {
            if (BannerLog.enabled) {
                BannerLog.logger.log(Level.SEVERE, "$logTag Call destroy method directly")
            }
            return false
        }

        return current != 4
                && (state != 1 || current < 1)
                && (state != 2 || current >= 1)
                && (state != 3 || current == 2)
    }

    /**
     * Checks whether the banner can move to the showing state.
     */
    fun isAvailable(): Boolean {
        if (BannerLog.enabled) {
            BannerLog.logger.log(Level.FINE, "$logTag State transition availability check: SHOWING")
        }
        // True only while idle: state 1 needs a current state below 1, and 1 to 1 counts as no
        // change. The state is not changed here.
        lock.withLock {
            val allowed = canTransition(1)
            return allowed
        }
    }

    /**
     * Applies the value with no rule check and no lock of its own; tryTransition and destroy call
     * it while holding the lock. The field is written before the flow, so isShowing already
     * matches when collectors see the value.
     */
    fun setState(newState: Int) {
        if (BannerLog.enabled) {
            val oldName = when (state) {
                0 -> "IDLE"
                1 -> "SHOWING"
                2 -> "CLICKED"
                3 -> "DOUBLE_CLICKED"
                4 -> "DESTROYED"
                else -> "Not Implemented!"
            }
            val newName = when (newState) {
                0 -> "IDLE"
                1 -> "SHOWING"
                2 -> "CLICKED"
                3 -> "DOUBLE_CLICKED"
                4 -> "DESTROYED"
                else -> "Not Implemented!"
            }
            BannerLog.logger.log(Level.INFO, "$logTag State update: $oldName->$newName")
        }
        state = newState
        stateFlow.value = newState
    }
}
