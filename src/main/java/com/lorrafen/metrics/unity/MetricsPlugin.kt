/*
 * Exposes static entry points that Unity calls to drive product metrics. Each one fetches the
 * MetricsComponentImpl singleton and forwards its arguments unchanged to the dispatcher. Numbers
 * arrive as strings, and no conversion happens here.
 */
package com.lorrafen.metrics.unity

import com.lorrafen.unity.UnityCallable
import metrics.MetricsComponentImpl

@UnityCallable
object MetricsPlugin {

    @UnityCallable
    @JvmStatic
    fun UpdateConfig() {
        MetricsComponentImpl.getInstance().dispatcher.updateConfig()
    }

    @UnityCallable
    @JvmStatic
    fun RegisterMetrics(metricsJson: String) {
        MetricsComponentImpl.getInstance().dispatcher.registerProductMetrics(metricsJson)
    }

    @UnityCallable
    @JvmStatic
    fun IncMetric(key: String, delta: String) {
        MetricsComponentImpl.getInstance().dispatcher.incProductMetric(key, delta)
    }

    @UnityCallable
    @JvmStatic
    fun SetMetric(key: String, value: String) {
        MetricsComponentImpl.getInstance().dispatcher.setProductMetricValue(key, value)
    }

    @UnityCallable
    @JvmStatic
    fun UnregisterMetric(key: String) {
        MetricsComponentImpl.getInstance().dispatcher.unregisterProductMetric(key)
    }

    @UnityCallable
    @JvmStatic
    fun ResetMetrics() {
        MetricsComponentImpl.getInstance().dispatcher.resetProductMetrics()
    }
}
