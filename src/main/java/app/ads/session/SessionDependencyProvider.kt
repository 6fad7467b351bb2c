/*
 * Implements Dependencies by forwarding each of its four properties to the wrapped
 * DependenciesImpl through getters that read it on every access instead of caching a copy. The
 * connection manager, activity tracker and session tracker are plain constructor parameters and
 * are never stored; only sessionStore and dependencies are kept.
 */
package app.ads.session

import activity.ActivityTracker
import admodule.AdModuleDependencies
import analytics2.AnalyticsFacade
import app.analytics3.AnalyticsEventSource
import app.firstparty.events.FirstPartyEventConsumer
import app.ads.utils.AppForegroundTracker
import app.network.ConnectionManager
import firstparty.Dependencies
import firstparty.DependenciesImpl
import tk.SessionTracker

/**
 * Public dependencies provider
 */
internal class SessionDependencyProvider constructor(
    connectionManager: ConnectionManager,
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    val sessionStore: AppForegroundTracker,
    val dependencies: DependenciesImpl
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = dependencies.firstPartyEventConsumer

    override val analytics: AnalyticsEventSource
        get() = dependencies.analytics

    override val config: AdModuleDependencies
        get() = dependencies.config

    override val store: AnalyticsFacade
        get() = dependencies.store

}
