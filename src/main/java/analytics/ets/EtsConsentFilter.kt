/*
 * Passes a value on only when, read as a consent status, it grants ETS consent and consent is
 * required; other values are dropped.
 */
package analytics.ets

import analytics2.AdapterId
import consent4.ConsentStatus
import kotlinx.coroutines.flow.FlowCollector

internal class EtsConsentFilter<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val consentStatus = value as ConsentStatus

        if (consentStatus.consentsByNetwork[AdapterId.ETS] == true && consentStatus.isConsentRequired) {
            downstream.emit(value)
        }
    }
}
