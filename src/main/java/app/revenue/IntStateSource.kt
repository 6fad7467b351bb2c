/*
 * Marker interface for integer-valued metrics; it adds no members.
 */
package app.revenue

import metrics.Metric

internal interface IntStateSource : Metric<Int>
