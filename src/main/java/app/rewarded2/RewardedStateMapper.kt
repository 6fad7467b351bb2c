package app.rewarded2

import kotlinx.coroutines.flow.FlowCollector

class RewardedStateMapper<T>(val downstream: FlowCollector<Int>) : FlowCollector<T> {

    /**
     * Each value is cast to Number, so a non-numeric value throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        // 101 and 103 are forwarded as 101, every other state as 100
        val state = when ((value as Number).toInt()) {
            101, 103 -> 101
            else -> 100
        }
        downstream.emit(state)
    }
}
