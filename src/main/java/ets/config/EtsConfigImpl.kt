/*
 * Immutable event-sending settings, built through a mutable Builder whose build step replaces
 * out-of-range numbers with defaults before creating the data class.
 */
package ets.config

internal data class EtsConfigImpl(
    override val isEnabled: Boolean,
    override val eventLifetimeDays: Int,
    override val batchTimeThresholdSeconds: Long,
    override val batchThresholdCount: Int,
    internal val generalParamsSendingEnabled: Boolean,
) : EtsConfig {
    override val isGeneralParamsSendingEnabled: Boolean
        get() = generalParamsSendingEnabled

    internal class Builder {
        var isEnabled: Boolean = true
        var eventLifetimeDays: Int = 20
        var batchTimeThresholdSeconds: Long = 60
        var batchThresholdCount: Int = 50
        var generalParamsSendingEnabled: Boolean = true

        /**
         * build writes the replacements back into the builder itself. Bounds: eventLifetimeDays 0
         * becomes 20 while 1 stays; batchThresholdCount 24 becomes 50 while 25 stays;
         * batchTimeThresholdSeconds 29 becomes 60 while 30 stays. The two flags pass through
         * unchecked.
         */
        fun build(): EtsConfigImpl {
            // Values out of range are reset to their defaults.
            if (eventLifetimeDays <= 0) {
                eventLifetimeDays = 20
            }
            if (batchThresholdCount < 25) {
                batchThresholdCount = 50
            }
            if (batchTimeThresholdSeconds < 30) {
                batchTimeThresholdSeconds = 60
            }
            return EtsConfigImpl(
                isEnabled = isEnabled,
                eventLifetimeDays = eventLifetimeDays,
                batchThresholdCount = batchThresholdCount,
                batchTimeThresholdSeconds = batchTimeThresholdSeconds,
                generalParamsSendingEnabled = generalParamsSendingEnabled,
            )
        }
    }
}
