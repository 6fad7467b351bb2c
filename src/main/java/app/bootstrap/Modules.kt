/*
 * Builds the app's shared services once per process, in a fixed order. The order is RxJava error
 * handling, an optional blocking stop-app wait, logging, identification, the session and lifecycle
 * tracker graph, config, consent, push, analytics and the remaining managers. Several steps start
 * flow collectors on app-wide coroutine scopes. These collectors keep heartbeat, session, relay
 * config, crash-reporting consent and the crash-report user id in step with their sources after
 * initialize returns.
 */
package app.bootstrap

import activity.ActivityTracker
import com.lorrafen.ads.AdsManager
import analytics2.AnalyticsAdapter
import analytics.AnalyticsModule
import analytics.AnalyticsModulesApi
import analytics2.AnalyticsService
import android.content.Context
import app.coroutines.CoroutineScopes
import adjust.state.AdjustStateTrackerImpl as AppSettings
import app.lifecycle2.ApplicationTracker as AppStateTracker
import app.apptime.AppTimeTracker
import attribution2.AttributionManager
import attribution.AttributionModule
import clock.Clock
import com.lorrafen.battery.BatteryManager
import com.lorrafen.fcm.Fcm.Companion.holder as FcmManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.Config as ConfigModule
import app.config.ConfigProvider2 as ConfigModulesApi
import configparser.SessionConfigDeserializer
import consent4.ConsentManager
import crashlytics.CrashlyticsLogger
import lanvitec.LanviTecManager
import diagnostics.Diagnostics
import diagnostics.DiagnosticsLogHandler
import errors.RxErrorHandler
import features.FeaturesModule
import valrivik.NewSessionTracker as HeartbeatController
import valrivik.HeartbeatSessionTracker
import valrivik.SessionPreferences as HeartbeatSettings
import valrivik.ValriVikFlow
import valrivik.ValriVikTracker
import identification.Identification
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asFlow
import app.lifecycle.LifecycleImpl
import logging.LogHandlers
import lifecycle.day.DayTrackerImpl as SessionObserver
import privacy.PrivacyModule
import app.rate.RateManager.Companion.factory as RateModule
import app.coroutines3.AppScopes as LifecycleScopes
import tk.SessionTrackerImpl
import valrivik.RelayConfig as SessionConfig
import session.SessionEventLogger
import stopapp.StopAppSettings
import stopapp.awaitStopApp
import stoppolicy.shouldStopApp
import app.update.AppUpdate as UpdateManager

object Modules {

    /**
     * It is set only as the last step, so a call that throws partway leaves it false, and a later
     * call runs every step again from the top.
     */
    @Volatile
    private var initialized = false

    /**
     * Concurrent callers wait on the lock, and any caller after a finished run returns at once.
     */
    @Synchronized
    fun initialize(context: Context) {
        if (initialized) {
            return
        }
        // This returns the answer BaseApplication.onCreate already cached, so a call from a
        // non-main process does nothing.
        if (!BaseApplication.processChecker.ensureMainProcess(context)) {
            return
        }

        // Global RxJava error handler, unless one is already set
        if (RxJavaPlugins.getErrorHandler() == null) {
            val rxErrorHandler: (Throwable) -> Unit = RxErrorHandler(context)
            // The function value is adapted to RxJava's Consumer. Any error that RxJava cannot
            // deliver elsewhere goes to RxErrorHandler.
            RxJavaPlugins.setErrorHandler(rxErrorHandler)
        }

        // Stop app
        if (shouldStopApp(StopAppSettings(context).getConfig())) {
            // This blocks the calling thread until awaitStopApp returns, so every later step waits
            // for it.
            runBlocking { awaitStopApp(context) }
        }

        LogHandlers.handlers.add(DiagnosticsLogHandler())

        // Identification
        Identification.getInstance(context)

        // Lifecycle
        val activityTracker = ActivityTracker()
        // The trackers are built bottom-up, because each one takes the ones before it.
        // ActivityTracker feeds the session tracker, which feeds heartbeat, relay, analytics and
        // app-time tracking.
        val sessionTracker = SessionTrackerImpl(context, activityTracker)
        val heartbeatSettings = HeartbeatSettings(context)
        val heartbeatTracker = HeartbeatSessionTracker(sessionTracker, heartbeatSettings)
        val relayTracker = ValriVikTracker(heartbeatTracker)
        val appSettings = AppSettings(context.applicationContext)
        // The cast throws ClassCastException if the module instance does not implement
        // AnalyticsModulesApi.
        val analytics = AnalyticsModule.getInstance(AnalyticsModule.Params(sessionTracker)) as AnalyticsModulesApi
        val sessionEventLogger = SessionEventLogger(analytics)
        val heartbeatController = HeartbeatController(
            sessionTracker,
            heartbeatTracker,
            appSettings,
            heartbeatSettings,
            sessionEventLogger
        )
        val appTimeTracker = AppTimeTracker(sessionTracker, heartbeatTracker, heartbeatSettings)
        val sessionObserver = SessionObserver(context, sessionTracker)
        // This registers the lifecycle component with the whole tracker graph. DeviceInfo2 later
        // reads it back through the factory's no-argument getInstance.
        LifecycleImpl.factory.getInstance(
            LifecycleImpl.LifecycleDi(
                context,
                appSettings,
                activityTracker,
                Clock(),
                AppStateTracker(context, activityTracker),
                sessionTracker,
                relayTracker,
                heartbeatController,
                sessionObserver,
                appTimeTracker
            )
        )
        // The two collectors below run as separate coroutines, so there is no ordering between the
        // heartbeat update and the Session update for the same state.
        sessionTracker.stateFlow
            .onEach { state -> heartbeatTracker.onSessionStateChanged(state) }
            .launchIn(LifecycleScopes.ioScope)
        // The config module reads the session state from app.session.Session.
        sessionTracker.stateFlow
            .onEach { state -> app.session.Session.get().update(state) }
            .launchIn(LifecycleScopes.ioScope)

        // Attribution
        AttributionModule.instance

        // Config
        val config = ConfigModule.getInstance(context) as ConfigModulesApi
        // The controller is built before config exists, so its config is attached here,
        // afterwards.
        heartbeatController.configApi = config
        // Each value the flow emits is pushed into relayTracker for as long as ioScope lives.
        ValriVikFlow(config, SessionConfigDeserializer(), SessionConfig.DEFAULT)
            .onEach { relayTracker.updateConfig(it) }
            .launchIn(LifecycleScopes.ioScope)

        // Consent
        val consentManager = ConsentManager.instance.getInstance(context)
        val privacy = PrivacyModule.getInstance(context)
        // Config gets its consent and region sources from the privacy module right after both are
        // created.
        config.setConsentProvider(privacy.consentProvider)
        config.setRegionProvider(privacy.regionProvider)

        // Firebase consent
        val firebaseConsent = consentManager.observeConsent().asFlow()
            .map { it.consentsByNetwork[AnalyticsService.FIREBASE] == true }
        // The collector outlives this call, so it captures the application context rather than the
        // passed context.
        val applicationContext = context.applicationContext
        firebaseConsent
            .onEach { enabled -> CrashlyticsLogger.setEnabled(applicationContext, enabled) }
            .launchIn(CoroutineScopes.defaultScope)

        // Push
        FcmManager.getInstance(context)

        // Analytics
        val analyticsAdapter = AnalyticsAdapter.getInstance(context)
        FeaturesModule.getInstance(context)
        // The same adapter is registered in three roles: event interceptor, event listener and
        // properties provider.
        analytics.registerEventInterceptor(analyticsAdapter)
        analytics.registerEventListener(analyticsAdapter)
        analytics.registerPropertiesProvider(analyticsAdapter)

        AttributionManager.factory.getInstance(context)
        RateModule.getInstance(context)

        // Battery
        BatteryManager.getInstance(context)

        Diagnostics.getInstance(context)
        UpdateManager.getInstance(context)
        AdsManager.getInstance(context)
        LanviTecManager.getInstance(context)

        // Identification subscription
        Identification.getInstance().firebaseInstanceIdFlow
            .onEach { id ->
                if (CrashlyticsLogger.isEnabled.get()) {
                    // An id that arrives while crash logging is disabled is not sent again when
                    // logging is later enabled, unless the flow emits it again.
                    FirebaseCrashlytics.getInstance().setUserId(id)
                }
            }
            .launchIn(CoroutineScopes.defaultScope)

        initialized = true
    }
}
