package rewarded2

import analytics.event.BundleParamsBuilder
import analytics.event.RevenueEventImpl
import analytics2.AnalyticsFacade
import com.lorrafen.analytics.event.Event
import core.AdModuleDependencies

// The rewarded ad events' calls in the form RewardedAdEventLogger makes them.

internal fun <T> BundleParamsBuilder<T>.property(value: Any?, key: String): T = param(value, key)

internal fun Event.post(sink: AnalyticsFacade) = accept(sink)

internal fun AdModuleDependencies.currentTime(): Long = now()

internal fun AnalyticsFacade.sendRevenue(event: RevenueEventImpl) = trackRevenue(event)
