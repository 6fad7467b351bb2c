package ads.mediator.core

import ads.statefix.RetryStrategyFactory
import app.activity.ActivityTracker
import app.ads.utils.AppForegroundTracker
import app.analytics.Dependencies
import app.analytics.DependenciesImpl
import app.network.ConnectionManager
import tk.SessionTracker

/**
 * Every Dependencies member is delegated to dependencies. connectionManager and activityTracker
 * have no val, so they are not kept as properties.
 */
class MediatorProvider (
    connectionManager: ConnectionManager,
    activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val appForegroundTracker: AppForegroundTracker,
    val dependencies: DependenciesImpl,
    val retryStrategyFactory: RetryStrategyFactory
): Dependencies by dependencies
