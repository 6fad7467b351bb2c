package com.lorrafen.metrics.unity

/**
 * Product (game) metrics as the Unity plugin drives them. Values come as strings and are parsed
 * by the metric's type.
 */
internal interface ProductMetricsApi {

    fun registerProductMetrics(metricsJson: String)

    fun unregisterProductMetric(key: String)

    fun incProductMetric(key: String, delta: String)

    fun setProductMetricValue(key: String, value: String)

    fun resetProductMetrics()

    /**
     * Asks for a config update on behalf of the product.
     */
    fun updateConfig()
}
