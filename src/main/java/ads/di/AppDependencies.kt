package ads.di

import android.app.Application
import ads.module.AdModuleDependencies
import ads.prefs.AdsPreferences
import activity.ActivityTracker
import app.apptime.AppTimeTracker
import app.ads.utils.AppForegroundTracker
import app.config.ConfigProvider2
import app.network.ConnectionManager
import tk.SessionTracker
import app.tracking.TrackerFacade
import abtest.flow.AbTestFlow
import analytics2.AnalyticsApi
import attribution2.AdDependencies
import consent.store.ConsentStore
import consent4.ConsentManager
import identification.Identification
import metrics.MetricsComponent
import valrivik.ValriVik

/**
 * App specific dependencies holder.
 */
internal class AppDependencies(

    val application: Application,

    val configuration: AdsPreferences,

    /**
     * Network state tracker.
     */
    val connectionManager: ConnectionManager,

    /**
     * App foreground tracker.
     */
    val storage: AppForegroundTracker,

    /**
     * App Activity tracker.
     */
    val activityTracker: ActivityTracker,

    /**
     * Tracker for sessions.
     */
    val sessionTracker: SessionTracker,
    val newSessionTracker: valrivik.SessionTracker,

    val adLoader: AnalyticsApi,
    val userProfile: ConsentManager,

    /**
     * Consent settings storage.
     */
    val consentStore: ConsentStore,
    val preferences: AdModuleDependencies,

    /**
     * Stores remote config values.
     */
    val remoteConfig: ConfigProvider2,
    val billing: AbTestFlow,
    val analytics: TrackerFacade,
    val sessionCounter: Identification,
    val valriVikTracker: ValriVik,

    val networkClient: AdDependencies,

    val appStateTracker: MetricsComponent,

    /**
     * Tracker for app time
     */
    val appTimeTracker: AppTimeTracker
)
