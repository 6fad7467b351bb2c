/*
 * Relays a string flow onto a chosen scheduler. Invoking it with a downstream collector starts
 * collecting the source. Each value, success or failure alike, is then re-emitted to that
 * collector through runOnScheduler.
 */
package com.renlarix.videoplayer

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector

class RunOnSchedulerFlow(
    private val sourceFlow: Flow<String>,
    private val scheduler: Schedulers
) : (FlowCollector<String>) -> Unit {
    override fun invoke(thisFlow: FlowCollector<String>) {
        val sourceFlowCollector = object : FlowCollector<String> {
            override fun emit(value: Either<Throwable, String>) {
                runOnScheduler(scheduler) {
                    thisFlow.emit(value)
                }
            }
        }
        sourceFlow.collect(sourceFlowCollector)
    }
}
