/*
 * Marker interface for metrics whose values are revenue record lists.
 */
package app.revenue

import metrics.Metric

internal interface RevenueHistoryState : Metric<List<RevenueHistoryRecord>>
