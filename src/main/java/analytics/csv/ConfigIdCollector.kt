/*
 * For each upstream Unit, emits the owner's analytics adUnitId as it is at the moment of emission.
 */
package analytics.csv

import kotlinx.coroutines.flow.FlowCollector

internal class ConfigIdCollector(

    private val downstream: FlowCollector<String>,
    private val owner: EventInfoHelper
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        downstream.emit(owner.analytics.adUnitId)
    }
}
