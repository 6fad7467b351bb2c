/*
 * Passes on only values whose Number form truncates to 101 or 103, such as 103.7; it drops all
 * others.
 */
package app.analytics.batch

import kotlinx.coroutines.flow.FlowCollector

class IntFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as Number).toInt() in listOf(101, 103)) downstream.emit(value)
    }
}
