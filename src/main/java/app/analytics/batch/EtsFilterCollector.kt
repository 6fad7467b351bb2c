/*
 * Turns each consent status it receives into one boolean, sent on to the wrapped collector,
 * telling whether the ETS network has consent.
 */
package app.analytics.batch

import analytics2.AdapterId
import consent4.ConsentStatus
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class EtsFilterCollector<T>(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val status = value as ConsentStatus
        // An absent ETS entry, or a null value for it, is not equal to true, so false is emitted.
        val isEts = status.consentsByNetwork[AdapterId.ETS] == true

        upstream.emit(isEts)
    }
}
