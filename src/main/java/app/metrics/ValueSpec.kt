package app.metrics

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.EventId
import metrics.Metric
import metrics.MetricData

/**
 * A product metric value kept according to its [Ttl].
 */
internal interface ValueSpec<R : Any> : Metric<R> {

    /**
     * How long a value lives: Infinite and Lifetime in the main store, SessionNs in the relay
     * session store, Session only in memory.
     */
    enum class Ttl { Infinite, Lifetime, SessionNs, Session }

    override val id: EventId.ProductMetricId

    fun read(): MetricData<R>

    fun saveToEditor(editor: SharedPreferences.Editor)

    fun observe(): MutableStateFlow<MetricData<R>>

    fun refreshSession()

    fun delete()

    fun reset()
}
