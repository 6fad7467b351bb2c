package metrics

import android.content.Context

import analytics2.AnalyticsAdapter

import config.Config

import app.lifecycle.LifecycleImpl

import singleton.SingletonHolder

import metrics.triggers.ConfigTriggerManager

internal class MetricsComponentImpl private constructor(context: Context) : MetricsComponent {

    /**
     * Instances are obtained only through the companion, because the constructor is private.
     */
    companion object : SingletonHolder<MetricsComponent, Context>(::MetricsComponentImpl)

    private val tracker: MetricsTracker

    override val store: MetricsProvider
        get() = tracker
    override val dispatcher: ConfigTriggerManager

    init {
        val lifecycleComponent = LifecycleImpl.get()
        val sessionTracker = lifecycleComponent.sessionTracker
        val eventSink = AnalyticsAdapter.get()
        val appTimeTracker = lifecycleComponent.appTimeTracker
        // The lifecycle session tracker serves as this tracker's internal scope.
        tracker = MetricsTracker(
            context = context,
            internalScope = sessionTracker,
            timeTracker = appTimeTracker
        )
        // Built after the tracker because it receives that tracker as its store. Both objects
        // share the same session and app time trackers.
        dispatcher = ConfigTriggerManager(
            context = context,
            configProvider = Config.get(),
            sessionTracker = sessionTracker,
            appTimeTracker = appTimeTracker,
            appTracker = lifecycleComponent.appTracker,
            store = tracker,
            eventSink = eventSink
        )
    }
}
