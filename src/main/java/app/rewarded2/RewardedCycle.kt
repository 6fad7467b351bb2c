package app.rewarded2

import ads.delay.DelayStatus
import ads.mediator.rewarded.RewardedPresenter
import ads.statefix.RetryStrategy
import analytics.predicted.ImpressionTracker
import analytics2.EventTracker
import app.ads.config3.MediatorConfig
import app.ads.core.AdConfig2
import app.ads.model2.Ad2
import app.alnobex.FeatureState
import app.analytics3.AnalyticsEventSource
import com.lorrafen.analytics.event.Event
import core.AdModuleDependencies

// What the rewarded load cycle (startElveRen, runMediatorLoad) works with, in the form it calls it.

/** The mediator the cycle loads from; a result is taken only while it is still [isAvailable]. */
internal class RewardedMediator(val activeManager: RewardedPresenter) {
    fun isAvailable(): Boolean = activeManager.isReady()
}

/** The rewarded config's mediator part and its thread-count limit (null: no limit). */
internal class RewardedMediatorSettings(private val config: AdConfig2) {
    fun current(): MediatorConfig = config.mediatorConfig
    fun processLimit(): Int? = config.threadCountLimit
}

/** The delays between load attempts after a failure; reset when a cycle starts. */
internal class RewardedBackoff(val strategy: RetryStrategy)

/** Measures a load cycle from its start. */
internal class LoadTimer(private val clock: AdModuleDependencies) {
    private var startTime = 0L
    fun start() {
        startTime = clock.now()
    }
    fun elapsed(): Long = clock.now() - startTime
}

/** The rewarded request event: its clock, the ad events' common params and where it goes. */
internal class RewardedRequestAnalytics(
    val clock: AdModuleDependencies,
    val commonParams: AnalyticsEventSource,
    val analytics: EventTracker,
) {
    /** When the last load cycle was requested. */
    var requestTimestamp: Long = 0L
}

internal fun AnalyticsEventSource.fill(builder: Event.EventBuilder, ad: Ad2?) = logEvent(builder, ad)

internal fun ImpressionTracker.appendTo(builder: Event.EventBuilder) = fillEvent(builder)

/** The rewarded ads' first-init delay. */
internal val FeatureState.state: DelayStatus get() = isRewardedDelayed

/** Whether the mediator's timeout is enabled, under the name the cycle reads. */
internal val MediatorConfig.timeoutEnabled: Boolean get() = isTimeoutEnabled
