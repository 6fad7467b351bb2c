/*
 * Marker interface for metrics whose values are AdUnitKey; it adds no members.
 */
package app.revenue

import app.units.AdUnitKey
import metrics.Metric

internal interface RevenueDoubleState : Metric<AdUnitKey>
