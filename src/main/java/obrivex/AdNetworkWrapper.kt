/*
 * Starts one ad network's initialization once an enabled config arrives, and tracks its progress.
 * Assigning a new config runs onConfigUpdated, which moves initState from NOT_INITIALIZED to
 * PENDING and launches a main-scope coroutine. That coroutine waits for the first active activity
 * and, for a custom network, for NetworksInitTracker.initScope. It then sets INITIALIZING and
 * calls the subclass's initialize with an InitSuccessAction and an InitFailureHandler, which set
 * the final state, report timing and complete resultFlow. An error thrown before or inside
 * initialize ends in FAILED, with resultFlow completed exceptionally.
 */
package obrivex

import activity.ActivityTracker
import ads.admob3.AdMobWrapperImpl
import ads.logging.AdsLogger
import ads.logging.EasyAdsLogger
import android.content.Context
import androidx.annotation.CallSuper
import app.config2.AppDependencies
import app.coroutine3.AppScopes
import auction.config.AdNetworkSettings
import com.lorrafen.ads.ActiveActivityCollector
import com.lorrafen.ads.ActiveActivityFlow
import com.lorrafen.ads.AdNetwork
import consent4.ConsentManager
import dependencies.AdModuleDependencies
import java.util.Locale
import java.util.logging.Level
import kotlin.properties.Delegates
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal abstract class AdNetworkWrapper<Config : AdNetworkSettings>(
    val adNetwork: AdNetwork,
    initialConfig: Config,
    di: AppDependencies
) : ConfigProvider<Config> {

    /**
     * The observer runs after each assignment and calls onConfigUpdated only when the new config
     * differs by equals; the constructor's initial value never triggers it, so initialization
     * starts only on a later assignment of a different, enabled config.
     */
    override var config: Config by Delegates.observable(initialConfig) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            onConfigUpdated(newValue)
        }
    }

    val context: Context = di.context
    val consentManager: ConsentManager = di.configStore
    val activityTracker: ActivityTracker = di.activityTracker
    val clock: AdModuleDependencies = di.dataStore

    /**
     * A wrapper-wide completable used to provide a single centralized place
     * to wait for the initialization to complete.
     */
    val resultFlow: CompletableDeferred<Unit> = CompletableDeferred()

    /**
     * Ad network initialization state.
     */
    var initState: Int = NOT_INITIALIZED

    /**
     * Indicator whether the ad network is initialized.
     */
    val isInitialized: Boolean
        get() = initState == INITIALIZED

    /**
     * Locale.ROOT keeps the upper-casing independent of the device language; for example, a
     * network name of "admob" gives "[ADMOB]".
     */
    val networkTag: String = "[${adNetwork.networkName.uppercase(Locale.ROOT)}]"

    /**
     * Whether the initialization has to wait for the consent to be provided to ad networks.
     */
    open val isCustomNetwork: Boolean
        get() = this is AdMobWrapperImpl

    /**
     * Starts the ad network initialization once the config is enabled.
     */
    @CallSuper
    open fun onConfigUpdated(config: Config) {
        // Only NOT_INITIALIZED starts a run, and this code never sets it back, so a config
        // assigned after PENDING, INITIALIZED or FAILED starts nothing; a disabled config does not
        // stop a run already under way.
        if (config.isEnabled && initState == NOT_INITIALIZED) {
            // Set synchronously before launching, so a second config change that arrives before
            // the coroutine runs sees PENDING and does not launch another start.
            initState = PENDING
            if (AdsLogger.isEnabled) {
                AdsLogger.logger.log(Level.INFO, "$networkTag initialization called")
            }
            AppScopes.mainScope.launch {
                try {
                    // Activities from lifecycle events, starting with the current one; finishing
                    // activities are skipped.
                    val activeActivityFlow = ActiveActivityFlow(
                        activityTracker.keyChanges
                            .map { it.second }
                            .onStart { ActiveActivityCollector(activityTracker).collectTo(this) }
                    )

                    // Waits for the first activity before starting the initialization
                    activeActivityFlow.first()

                    // When this is true the network stays PENDING until initScope completes; if
                    // initScope completes exceptionally, the await throws into the outer catch and
                    // the network becomes FAILED.
                    if (isCustomNetwork) {
                        if (AdsLogger.isEnabled) {
                            AdsLogger.logger.log(
                                Level.CONFIG,
                                "$networkTag wait for the consent to be provided to ad networks..."
                            )
                        }
                        NetworksInitTracker.initScope.await()
                    }

                    if (AdsLogger.isEnabled) {
                        AdsLogger.logger.log(Level.INFO, "$networkTag initialization started")
                    }
                    initState = INITIALIZING

                    // Taken after the activity and consent waits, so the reported delta covers
                    // only initialize and the network's callback.
                    val startTime = System.currentTimeMillis()
                    try {
                        // initialize may return before the network finishes; initState reaches
                        // INITIALIZED or FAILED, and resultFlow completes, only when a callback
                        // runs or this call throws.
                        initialize(
                            success = InitSuccessAction(
                                wrapper = this@AdNetworkWrapper,
                                startTime = startTime
                            ),
                            failure = InitFailureHandler(
                                wrapper = this@AdNetworkWrapper,
                                startTime = startTime
                            )
                        )
                    } catch (error: Throwable) {
                        // A synchronous throw is reported here as a failed init and then rethrown,
                        // so the outer catch sets FAILED and fails resultFlow.
                        NetworksInitTracker.reportInitEvent(
                            adNetwork = adNetwork,
                            start = startTime,
                            finish = System.currentTimeMillis(),
                            issue = error.message.orEmpty(),
                            initType = InitType.ADS_MODULE
                        )
                        throw error
                    }
                } catch (error: Throwable) {
                    if (AdsLogger.isEnabled) {
                        AdsLogger.logger.log(Level.SEVERE, "$networkTag initialization error", error)
                    }
                    // Also reached when the activity or consent wait fails and when the coroutine
                    // is cancelled; those errors are logged but not reported to analytics.
                    initState = FAILED
                    // completeExceptionally has no effect if a callback already completed
                    // resultFlow, so the first outcome stays.
                    resultFlow.completeExceptionally(error)
                }
            }
        }
    }

    abstract fun initialize(
        success: () -> Unit,
        failure: (Throwable) -> Unit
    )

    companion object {
        /**
         * Initialization wasn't called.
         */
        internal const val NOT_INITIALIZED: Int = 0

        /**
         * Initialization was called but hasn't started yet.
         */
        internal const val PENDING: Int = 1

        /**
         * Initialization has started but hasn't finished yet.
         */
        internal const val INITIALIZING: Int = 2

        /**
         * Ad network is initialized.
         */
        internal const val INITIALIZED: Int = 3

        /**
         * Initialization failed.
         */
        internal const val FAILED: Int = 4
    }
}
