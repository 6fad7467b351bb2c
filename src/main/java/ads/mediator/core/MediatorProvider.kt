package ads.mediator.core

import ads.statefix.RetryStrategyFactory
import activity.ActivityTracker
import app.ads.utils.AppForegroundTracker
import app.analytics.Dependencies
import app.analytics.DependenciesImpl
import app.network.ConnectionManager
import tk.SessionTracker

/**
 * The ads' dependencies are read from dependencies. connectionManager and activityTracker
 * have no val, so they are not kept as properties.
 */
internal class MediatorProvider (
    connectionManager: ConnectionManager,
    activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val appForegroundTracker: AppForegroundTracker,
    val dependencies: DependenciesImpl,
    val retryStrategyFactory: RetryStrategyFactory
)
