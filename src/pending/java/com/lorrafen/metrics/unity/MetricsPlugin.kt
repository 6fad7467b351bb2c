package com.lorrafen.metrics.unity

import com.lorrafen.unity.UnityCallable
import metrics.MetricsComponentImpl

/**
 * Every entry point fetches the component singleton on each call, so no metrics instance is cached
 * here.
 */
@UnityCallable
object MetricsPlugin {

    @UnityCallable
    @JvmStatic
    fun UpdateConfig() {
        MetricsComponentImpl.getInstance().getMetrics().updateConfig()
    }

    @UnityCallable
    @JvmStatic
    fun RegisterMetrics(metricsJson: String) {
        MetricsComponentImpl.getInstance().getMetrics().registerProductMetrics(metricsJson)
    }

    @UnityCallable
    @JvmStatic
    fun IncMetric(key: String, delta: String) {
        MetricsComponentImpl.getInstance().getMetrics().incProductMetric(key, delta)
    }

    @UnityCallable
    @JvmStatic
    fun SetMetric(key: String, value: String) {
        MetricsComponentImpl.getInstance().getMetrics().setProductMetricValue(key, value)
    }

    @UnityCallable
    @JvmStatic
    fun UnregisterMetric(key: String) {
        MetricsComponentImpl.getInstance().getMetrics().unregisterProductMetric(key)
    }

    @UnityCallable
    @JvmStatic
    fun ResetMetrics() {
        MetricsComponentImpl.getInstance().getMetrics().resetProductMetrics()
    }
}
