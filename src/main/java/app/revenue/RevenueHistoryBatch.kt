/*
 * Wraps a list of raw records; an empty one serves as the list serializer's template.
 */
package app.revenue

internal class RevenueHistoryBatch(
    val records: List<RawRevenueRecord>
)
