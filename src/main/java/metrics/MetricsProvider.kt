/*
 * Declares the metrics layer's stored metrics (three session counter stores, one record state
 * store, three revenue double stores and three revenue history stores) plus a hook for grouped
 * preference writes.
 */
package metrics

import app.revenue.RecordStateStoreM
import app.revenue.RevenueDoubleStoreC
import app.revenue.RevenueDoubleStoreO
import app.revenue.RevenueDoubleStoreV
import app.revenue.RevenueHistoryStoreB
import app.revenue.RevenueHistoryStoreN
import app.revenue.RevenueHistoryStoreU
import app.revenue.SessionCounterStoreA
import app.revenue.SessionCounterStoreL
import app.revenue.SessionCounterStoreT

import android.content.SharedPreferences

internal interface MetricsProvider {
    val timeMetric: SessionCounterStoreA
    val countMetric: SessionCounterStoreL
    val durationMetric: SessionCounterStoreT
    val ratioMetric: RecordStateStoreM

    val clickMetric: RevenueDoubleStoreC
    val viewMetric: RevenueDoubleStoreO
    val impressionMetric: RevenueDoubleStoreV
    val errorMetric: RevenueHistoryStoreB
    val latencyMetric: RevenueHistoryStoreN
    val revenueMetric: RevenueHistoryStoreU

    /**
     * Takes an editor receiver block so callers can put several preference writes through one
     * editor.
     */
    fun batchEdit(block: SharedPreferences.Editor.() -> Unit)
}
