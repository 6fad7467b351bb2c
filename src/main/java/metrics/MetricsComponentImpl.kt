package metrics

import android.content.Context

import app.config.Config
import app.config.ConfigProvider2

import app.lifecycle.LifecycleImpl

import singleton.SingletonHolder

import metrics.triggers.ConfigTriggerManager

internal class MetricsComponentImpl private constructor(context: Context) : MetricsComponent {

    /**
     * Instances are obtained only through the companion, because the constructor is private.
     */
    companion object : SingletonHolder<MetricsComponent, Context>(::MetricsComponentImpl)

    private val tracker: MetricsRepository

    override val store: MetricsProvider
        get() = tracker
    override val dispatcher: ConfigTriggerManager

    init {
        val lifecycleComponent = LifecycleImpl.factory.getInstance()
        // Fixed metrics follow both the session tracker and the relay (ns) session tracker.
        tracker = MetricsRepository(
            context = context,
            sessionTracker = lifecycleComponent.sessionTracker,
            valriVikTracker = lifecycleComponent.newSessionTracker
        )
        // Built after the tracker because it receives that tracker as its store.
        dispatcher = ConfigTriggerManager(
            context = context,
            configSource = Config.getInstance(context) as ConfigProvider2,
            sessionTracker = lifecycleComponent.newSessionTracker,
            metricsStore = tracker
        )
    }
}
