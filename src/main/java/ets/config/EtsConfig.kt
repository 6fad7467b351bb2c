/*
 * Declares the event batching and sending settings taken from config.
 */
package ets.config

internal interface EtsConfig {
    val isGeneralParamsSendingEnabled: Boolean
    val eventLifetimeDays: Int
    val batchThresholdCount: Int
    val batchTimeThresholdSeconds: Long
    val isEnabled: Boolean
}
