/*
 * Parsed metric descriptions, one data class per value type, each carrying the key, the Ttl and
 * the value that becomes that metric's default.
 */
package app.metrics

internal sealed interface Metric {

    val key: String

    data class StringProductMetricDto(
        override val key: String,
        val ttl: ValueSpec.Ttl,
        val value: String,
    ) : Metric

    data class IntProductMetricDto(
        override val key: String,
        val ttl: ValueSpec.Ttl,
        val value: Int,
    ) : Metric

    data class DoubleProductMetricDto(
        override val key: String,
        val ttl: ValueSpec.Ttl,
        val value: Double,
    ) : Metric

}
