/*
 * Runs the ads and analytics startup in the background, then routes ads and analytics calls to the
 * matching controller, or returns a default while that side isn't ready. The constructor launches
 * initAds on a shared coroutine scope. initAnalytics first builds the trackers from the lazily
 * made dependency graph and sets analyticsInitState. initAds then reads the first ads config and
 * either builds AdsBootstrap or marks ads as disabled. The two state fields are the shared gate
 * that most public calls check through canCallAds, and scope completes once the sequence ends,
 * whether or not it succeeded.
 */
package com.lorrafen.ads

import adapters.AdapterVersions
import adevents.AdEventLogger
import app.di3.ServiceBundle
import app.screen.ScreenNameController
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.annotation.Px
import app.util.AppInfo
import app.banner4.BannerPosition
import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl
import session.SessionEventManager
import app.coroutines.CoroutineScopes
import app.ads.config2.AdsConfigManagerImpl
import concurrency.newCompletableDeferred
import tracking.TrackingSink
import ads.di.AdsBootstrap
import ads.di.AppDependencies
import ads.modules.EmptyAdModuleDependencies
import ads.prefs.AdsPreferences
import abtest.flow.AbTestFlowHolder
import adinfo.AdInfoProvider
import analytics2.Analytics
import app.ads.utils.AppForegroundTracker
import app.config.ConfigProvider2
import app.lifecycle.LifecycleImpl
import app.network.ConnectionManager
import app.tracking.ActionTracker
import app.tracking.LevelAttemptTracker
import app.tracking.TrackerFacade
import attribution2.AdDependencies
import consent4.ConsentManager
import identification.Identification
import metrics.MetricsComponentImpl
import errors.ErrorReporter
import cache.Cache
import analytics.predicted.LazyTimeout
import analytics.predicted.PredictedEventStore
import analytics.consent.LimitAdListener
import app.stability.StabilityTracker
import java.util.logging.Level
import jobs.JobHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import ads.logging.AdsLog
import log.DebugLog
import abtest.analytics.AbGroupsInfoProvider
import com.llew.huawei.verifier.LoadedApkHuaWei
import app.config.Config
import spent.SpentTimeTracker
import inapp.DisableAdsStorageImpl
import app.ads.core.AdStateHolder
import system.SystemSettingsLogger
import tracking.Tracker
import timing.ActivityStateProvider
import utils.SingletonHolder
import app.analytics3.ScreenNameParam

/**
 * Constructing an instance starts the whole background init, so it is reached through
 * instanceHolder rather than built directly.
 */
internal class AdsManager(private val application: Application) : AdsCore {

    // completed once the whole init sequence has finished
    override val scope: CompletableDeferred<Unit> = newCompletableDeferred()

    /**
     * Stays 0 until initAnalytics sets it to 2, which happens before the identification and
     * ads-ready waits, so onScreenName and the two session-time getters work while those waits are
     * still pending.
     */
    private var analyticsInitState: Int by InitStateProperty()
    /**
     * Takes 1, 2 or 3 at the end of initAds (see canCallAds), and gates every call that goes to
     * adsManagerComponent, which is assigned only on the path that sets 2.
     */
    private var adsInitState: Int by InitStateProperty()

    /**
     * initAds reads the disable_ads_purchased key from this storage to decide whether ads are
     * built, and setDisableAdsPurchased writes through it.
     */
    private val settings = DisableAdsStorageImpl(application)

    // completed once the ad controllers are created
    private val initScope: CompletableDeferred<Unit> = newCompletableDeferred()

    /**
     * Built on first use by getComponent. flush and recordLevel reach it without a state check, so
     * either of them can create the graph before init does.
     */
    private val component by lazy { createComponent() }
    /**
     * initAnalytics and initAds both cancel and clear whatever job this holder has before going
     * on.
     */
    private val jobHolder by lazy { JobHolder() }

    /**
     * Used only to track the ad_module_disabled and ad_module_init_failed events.
     */
    private val analyticsEvents by lazy {
        AnalyticsEvents()
    }

    /**
     * Insertion order is kept, so values() yields rewarded, interstitial, promo main, banner; the
     * same holders go to the analytics trackers and to AdsBootstrap.
     */
    private val adTypeStates = linkedMapOf(
        AdControllerType.REWARDED to AdStateHolder(),
        AdControllerType.INTERSTITIAL to AdStateHolder(),
        AdControllerType.PROMO_MAIN to AdStateHolder(),
        AdControllerType.BANNER to AdStateHolder()
    )

    /**
     * Written on the init coroutine and read from caller threads, which read it only once
     * analyticsInitState is 2; that state is set after this assignment.
     */
    @Volatile
    private lateinit var analyticsController: AnalyticsControllerImpl

    /**
     * Every use sits behind canCallAds(adsInitState) returning true, which needs state 2, the only
     * state set after this is assigned.
     */
    private lateinit var adsManagerComponent: AdsBootstrap
    /**
     * Assigned inside initAds; getStates throws until then, and keeps throwing if init failed
     * before reaching that assignment.
     */
    private lateinit var configManager: AdsConfigManagerImpl

    /**
     * Exposes the lazy graph to the JVM under the name component.
     */
    @JvmName("component")
    private fun getComponent(): AppDependencies = component

    /**
     * Builds the ads dependency graph from the process-wide singletons and a few objects made
     * fresh here.
     */
    private fun createComponent(): AppDependencies {
        // The foreground tracker and the session trackers below all come from this one lifecycle
        // instance.
        val lifecycle = LifecycleImpl.factory.getInstance()
        // One AdsPreferences instance is shared by the graph and the level-attempt tracker.
        val adsPreferences = AdsPreferences(application)
        return AppDependencies(
            application,
            adsPreferences,
            ConnectionManager.getInstance(application),
            AppForegroundTracker(application, lifecycle.diSessionTracker),
            lifecycle.diActivityTracker,
            lifecycle.diSessionTracker,
            lifecycle.newSessionTracker,
            Analytics.FACTORY.getInstance(),
            ConsentManager.instance.getInstance(application),
            AdInfoProvider.FACTORY.get(),
            EmptyAdModuleDependencies(),
            Config.getInstance(application) as ConfigProvider2,
            AbTestFlowHolder.FACTORY.get(),
            TrackerFacade(LevelAttemptTracker(adsPreferences), ActionTracker()),
            Identification.getInstance(application),
            lifecycle.valriVikTracker,
            AdDependencies.instance.getInstance(application),
            MetricsComponentImpl.getInstance(application),
            lifecycle.appTimeTracker
        )
    }

    init {
        // A failure in the Huawei fix is only logged, and init continues.
        runCatching {
            applyHuaweiVerifierFix(application)
        }.onFailure { e ->
            if (AdsLog.isEnabled) {
                AdsLog.logger.log(Level.SEVERE, "AdsManagerTools init error: ${e.message}", e)
            }
        }
        // Debug logging is switched off before any init work starts.
        DebugLog.updateLevel(Level.OFF)
        // All init runs on CoroutineScopes.defaultScope, so the constructor returns before anything is
        // ready. Until adsInitState leaves 0, every ads call is a no-op that returns its default.
        CoroutineScopes.defaultScope.launch {
            // Adapter versions are logged only when ads logging is on, in a child coroutine that
            // runs beside initAds rather than before it.
            if (AdsLog.isEnabled) {
                launch {
                    // Keeps fields whose names end in _VERSION and don't start with VERSION,
                    // sorted by name, and reads each as a static field. A field that can't be read
                    // is dropped, and a null value prints as empty, so a field A_VERSION holding 2
                    // gives the line "A_VERSION = 2".
                    val versions = AdapterVersions::class.java.declaredFields
                        .filter { it.name.endsWith("_VERSION") && !it.name.startsWith("VERSION") }
                        .sortedBy { it.name }
                        .mapNotNull { field ->
                            runCatching {
                                field.isAccessible = true
                                "${field.name} = ${field.get(null)?.toString() ?: ""}"
                            }.getOrNull()
                        }
                    // Nothing is logged when no field matched.
                    if (versions.isNotEmpty() && AdsLog.isEnabled) {
                        val builder = StringBuilder("ADAPTERS_VERSIONS\n")
                        for (version in versions) {
                            builder.append(version)
                            builder.append('\n')
                        }
                        AdsLog.logger.log(Level.INFO, builder.toString())
                    }
                }
            }
            // initAds catches its own failures, so scope completes after it returns whatever the
            // outcome.
            initAds()
            scope.complete(Unit)
        }
    }

    /**
     * Analytics is built first, so a throw inside initAnalytics lands in onFailure below: it sets
     * adsInitState to 3 and leaves analyticsInitState at 0 if the throw came before that state was
     * set.
     */
    private suspend fun initAds(): Result<Unit> {
        return runCatching {
            initAnalytics()
            // Skips the ads setup when the state is already 2.
            if (adsInitState != 2) {
                configManager = AdsConfigManagerImpl(Config.getInstance(application))
                // Suspends until the config manager emits its first config, and only that one
                // config decides whether ads are enabled.
                val adsConfig = configManager.first()
                val holder = jobHolder
                // Cancels and clears whatever job the holder has at this point.
                holder.job?.cancel()
                holder.job = null
                var state = 2
                // Ads are built only when the config enables them and the purchase flag is false.
                // For example, isEnabled true with the flag true gives state 1 and the
                // ad_module_disabled event.
                if (adsConfig.isEnabled && !settings.storage.getBoolean("disable_ads_purchased", false).get()) {
                    adsManagerComponent = AdsBootstrap(getComponent(), configManager, adsConfig, adTypeStates)
                    // initScope completes only on this path, so it stays incomplete when ads are
                    // disabled or init fails.
                    initScope.complete(Unit)
                } else {
                    analyticsEvents.analytics.track(EventImpl("ad_module_disabled", Bundle(), false))
                    state = 1
                }
                // The state is written after adsManagerComponent, so a caller that sees 2 finds
                // the component assigned.
                adsInitState = state
            }
        }.onFailure { e ->
            if (AdsLog.isEnabled) {
                AdsLog.logger.log(Level.SEVERE, "AdsManager init error: ${e.message}", e)
            }
            analyticsEvents.analytics.track(EventImpl("ad_module_init_failed", Bundle(), false))
            ErrorReporter.report(e)
            // State 3 makes every gated ads call return its default.
            adsInitState = 3
        }
    }

    /**
     * Acts only on Huawei devices below API 28, and hook errors are swallowed.
     */
    private fun applyHuaweiVerifierFix(application: Application?) {
        if (Build.MANUFACTURER.equals("huawei", ignoreCase = true) && Build.VERSION.SDK_INT < 28) {
            if (AdsLog.isEnabled) {
                AdsLog.logger.log(Level.FINE, "Apply Huawei Verifier fix")
            }
            try {
                LoadedApkHuaWei.hookHuaWeiVerifier(application)
            } catch (e: Throwable) {
                // the fix is best effort only
            }
        }
    }

    /**
     * Builds the analytics trackers and the controller, tracks an app update when needed, then
     * waits for identification and the ads-ready gate. initAds does its ads setup only after this
     * whole method returns.
     */
    private suspend fun initAnalytics() {
        val holder = jobHolder
        holder.job?.cancel()
        holder.job = null
        // Replaces any earlier job with a new one that runs holder.execute on the holder's own
        // scope.
        holder.job = holder.scope.launch { holder.execute() }
        val context = getComponent().application
        val remoteConfig = getComponent().remoteConfig
        val clock = getComponent().preferences
        val analytics = getComponent().adLoader
        val appState = getComponent().storage
        val activityTracker = getComponent().activityTracker
        val sessionTracker = getComponent().sessionTracker
        val newSessionTracker = getComponent().newSessionTracker
        val customParams = getComponent().billing
        val adsSettings = getComponent().configuration
        val identification = getComponent().sessionCounter
        val remoteSettings = getComponent().appStateTracker
        val adTypes = adTypeStates.values.toList()
        val contentResolver = context.contentResolver
        val systemSettingsTracker = Tracker(appState, contentResolver, SystemSettingsLogger(analytics))
        val sessionAnalyticsTracker = SpentTimeTracker(sessionTracker, adsSettings, spent.AnalyticsHolder(analytics))
        val activityAnalyticsTracker = ScreenNameController(appState, activityTracker, app.screen.AnalyticsHolder(analytics))
        val deviceInfo = TrackingSink(context)
        val appInfoProvider = LazyTimeout(context)
        val ids = LimitAdListener(identification)
        val customProperties = AbGroupsInfoProvider()
        // Starts empty so the info provider has groups before customParams emits for the first
        // time.
        customProperties.groups = emptyList()
        // Keeps the groups in step with each customParams emission for as long as defaultScope
        // runs.
        customParams.observe()
            .onEach { customProperties.groups = it.values }
            .launchIn(CoroutineScopes.defaultScope)
        val activityTimeProvider = ScreenNameParam(activityAnalyticsTracker)
        val displayInfoProvider = PredictedEventStore(context)
        val commonInfoProvider = SessionEventManager(
            appInfoProvider, ids, customProperties, deviceInfo, sessionTracker, newSessionTracker,
            activityTimeProvider, activityTracker, adTypes, adsSettings, clock, displayInfoProvider
        )
        val adEventLogger = AdEventLogger(ActivityStateProvider(activityAnalyticsTracker), deviceInfo, analytics, remoteSettings)
        val adEventTracker = StabilityTracker(remoteConfig, appState, adTypes, adsSettings, adEventLogger, clock, remoteSettings)
        val extraInfoProvider = Cache()
        val previousVersion = adsSettings.lastAppVersion
        val currentVersion = AppInfo.getAppVersion(context)
        // A changed version, for example stored 1.4 against current 1.5, tracks ad_app_update
        // carrying both values and stores 1.5; an equal version does nothing.
        if (previousVersion != currentVersion) {
            val session = sessionTracker.session
            // a missing stored version on the very first session is a fresh install, not an update
            if (previousVersion != null || session.id != session.visitId) {
                val builder = Event.Builder("ad_app_update", false)
                // A null stored version is sent as an empty old_app_version.
                builder.putString(previousVersion ?: "", "old_app_version")
                builder.putString(currentVersion, "app_version")
                analytics.track(builder.build())
            }
            // Stored even when no event was tracked, so a fresh install also records its version.
            adsSettings.lastAppVersion = currentVersion
        }
        // The controller receives the six trackers as one bundle and is assigned before
        // analyticsInitState becomes 2.
        analyticsController = AnalyticsControllerImpl(
            ServiceBundle(
                systemSettingsTracker, sessionAnalyticsTracker, extraInfoProvider,
                activityAnalyticsTracker, commonInfoProvider, adEventTracker
            )
        )
        // Analytics calls are allowed from here on.
        analyticsInitState = 2
        // Suspends until identification has fully finished and then until the ads-ready gate job
        // completes.
        getComponent().sessionCounter.awaitIdentificationFullComplete()
        getComponent().networkClient.adsReadyGate.join()
    }

    /**
     * Answered by the rewarded controller, and false until the ads state is 2.
     */
    override fun isPlacementReady(placement: String): Boolean {
        return if (canCallAds(adsInitState)) {
            adsManagerComponent.rewardedController.isPlacementReady(placement)
        } else false
    }

    /**
     * Not gated: goes straight to the graph's analytics, creating the graph if needed.
     */
    override fun flush() {
        getComponent().analytics.recordAction()
    }

    override fun recordLevel(level: Int) {
        getComponent().analytics.recordLevel(level)
    }

    override fun hide() {
        if (canCallAds(adsInitState)) {
            adsManagerComponent.bannerController.hide()
        }
    }

    override fun isBlocked(placement: String): Boolean {
        return if (canCallAds(adsInitState)) {
            adsManagerComponent.interstitialController.isBlocked(placement)
        } else false
    }

    /**
     * The state check runs when the flow is collected, not when it is made. A collector that
     * starts before ads are ready gets a single 0 and the flow completes, so it does not pick up
     * the state once ads become ready.
     */
    override fun getStateFlow2(): Flow<Int> = flow {
        if (canCallAds(adsInitState)) {
            emitAll(adsManagerComponent.rewardedController.getStateFlow2())
        } else {
            emit(0)
        }
    }

    override fun clearCallbacks() {
        if (canCallAds(adsInitState)) {
            adsManagerComponent.rewardedController.clearCallbacks()
        }
    }

    override fun show(layoutId: String, bannerPosition: BannerPosition, @Px verticalOffset: Int) {
        if (canCallAds(adsInitState)) {
            adsManagerComponent.bannerController.show(layoutId, bannerPosition, verticalOffset)
        }
    }

    /**
     * A new flow is built on each read, with the state checked at collection; before ads are ready
     * it emits one 0 and completes.
     */
    override val loadStatus: Flow<Int> get() = flow {
        if (canCallAds(adsInitState)) {
            emitAll(adsManagerComponent.interstitialController.loadStatus)
        } else {
            emit(0)
        }
    }

    @Px
    override fun getHeightPx(): Int {
        // Returns 0 while ads aren't ready.
        return if (canCallAds(adsInitState)) {
            adsManagerComponent.bannerController.getHeightPx()
        } else 0
    }

    override fun onScreenName(screenName: String?) {
        // Gated by the analytics state, not the ads state.
        if (canCallAds(analyticsInitState)) {
            analyticsController.onScreenName(screenName)
        }
    }

    override fun canLoad(placement: String): Boolean {
        return if (canCallAds(adsInitState)) {
            adsManagerComponent.interstitialController.canLoad(placement)
        } else false
    }

    override fun dpToPx(dp: Int): Int {
        // Returns 0, not the converted value, before ads are ready.
        return if (canCallAds(adsInitState)) {
            adsManagerComponent.bannerController.dpToPx(dp)
        } else 0
    }

    override fun startElveRen() {
        if (canCallAds(adsInitState)) {
            adsManagerComponent.interstitialController.startElveRen()
        }
    }

    override fun stopElveRen() {
        if (canCallAds(adsInitState)) {
            adsManagerComponent.interstitialController.stopElveRen()
        }
    }

    override fun pause() {
        if (canCallAds(adsInitState)) {
            adsManagerComponent.bannerController.pause()
        }
    }

    /**
     * Returns -1 while analytics isn't ready.
     */
    override fun getResumedSessionDuration(): Long = if (canCallAds(analyticsInitState)) {
        analyticsController.getSessionAge()
    } else -1L

    override fun resume() {
        if (canCallAds(adsInitState)) {
            adsManagerComponent.bannerController.resume()
        }
    }

    override fun reset() {
        // Opens the AppLovin mediation debugger, with no state check.
        AppLovinSdk.getInstance(application).showMediationDebugger()
    }

    override fun isPlacementEnabled(placement: String): Boolean {
        return if (canCallAds(adsInitState)) {
            adsManagerComponent.interstitialController.isPlacementEnabled(placement)
        } else false
    }

    override fun isLoaded(placement: String): Boolean {
        return if (canCallAds(adsInitState)) {
            adsManagerComponent.rewardedController.isLoaded(placement)
        } else false
    }

    override fun release() {
        if (canCallAds(adsInitState)) {
            adsManagerComponent.interstitialController.release()
        }
    }

    override fun setDisableAdsPurchased(value: Boolean) {
        // The flag is saved at once, but the calls that follow are gated, so before init only the
        // saved flag takes effect, and initAds then reads it. true pauses banners, starts ElveRen
        // and clears rewarded callbacks; false resumes banners, stops ElveRen and calls showAd.
        settings.setDisableAdsPurchased(value)
        if (value) {
            pause()
            startElveRen()
            clearCallbacks()
        } else {
            resume()
            stopElveRen()
            showAd()
        }
    }

    override fun getStartTimeMillis(): Long = if (canCallAds(analyticsInitState)) {
        analyticsController.getLastSeenAge()
    } else -1L

    override fun showAd() {
        if (canCallAds(adsInitState)) {
            adsManagerComponent.rewardedController.showAd()
        }
    }

    override fun getStates(): Flow<Triple<Boolean, Boolean, Boolean>> {
        // Throws until initAds has created the config manager.
        if (!::configManager.isInitialized) {
            throw IllegalStateException("AdsManager not initialized!")
        }
        // Each config maps to the banner, interstitial and rewarded flags, each ANDed with the
        // global switch. With the global switch off, the result is (false, false, false) whatever
        // the per-type flags, and repeated triples are dropped.
        return configManager.map {
            Triple(
                it.isEnabled && it.bannerConfig.isEnabled, it.isEnabled && it.interstitialConfig.isEnabled,
                it.isEnabled && it.rewardedConfig.isEnabled
            )
        }.distinctUntilChanged()
    }

    /**
     * Named instanceHolder so Java reaches it as AdsManager.instanceHolder. The start passes a
     * Context; its application context goes to the AdsManager constructor.
     */
    companion object instanceHolder : SingletonHolder<AdsCore, Context>({ AdsManager(it.applicationContext as Application) }) {

        /** The instance the Application made at its start, as the ads plugin reaches it. */
        val core: AdsCore get() = getInstance()

        // 0 - not initialized, 1 - ads disabled, 2 - ready, 3 - init error
        private fun canCallAds(state: Int): Boolean = when (state) {
            // Only this not-yet-initialized case logs at SEVERE; the disabled and error states log
            // at FINE.
            0 -> {
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(
                        Level.SEVERE,
                        "Ads API can't be touched before initialization process will complete!\nPlease, check your integration!"
                    )
                }
                false
            }
            1 -> {
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.FINE, "Ads API call skipped, ads disabled")
                }
                false
            }
            // Only state 2 lets a call through.
            2 -> true
            3 -> {
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.FINE, "Ads API call skipped, init error")
                }
                false
            }
            else -> {
                // Any other value is logged as a warning and refused.
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(Level.WARNING, "Unknown state: $state")
                }
                false
            }
        }
    }
}
