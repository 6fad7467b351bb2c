/*
 * Mirrors LanviTec's currently shown ad as AdStateProvider state. At construction, a collector
 * starts on the IO dispatcher and turns each value from the source's ads flow into a
 * LanviTecImpressionData, or null. It stores that value as the current state, then re-emits it on
 * a shared flow. configFlow is always empty.
 */
package app.bratazo

import app.ads.core.AdStateProvider
import app.ads.model2.Ad2
import ads.analytics.AdLoadStateInfo
import bi.LanviTecAdSource
import lanvitec.LanviTecAdApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

// Provider of current cross promo ad state
internal class LanviTecInfoProvider(
    source: LanviTecAdSource,
) : AdStateProvider {

    private var currentData: LanviTecImpressionData? = null
    /**
     * Has no replay or buffer. With subscribers present, emit suspends until they take the value.
     * With none, the value is dropped. Late subscribers see only later changes, so they should
     * read state for the current one.
     */
    private val dataChannel = MutableSharedFlow<Ad2?>()

    override val state: Ad2?
        get() = currentData

    override val configFlow: Flow<AdLoadStateInfo>
        get() = emptyFlow()

    override val stateFlow: SharedFlow<Ad2?>
        get() = dataChannel.asSharedFlow()

    init {
        // LanviTec has idea of currently displayed ad, tracks it internally
        // Here we subscribe to this idea
        CoroutineScope(Dispatchers.IO).launch {
            source.ads.collect(InfoCollector())
        }
    }

    private inner class InfoCollector : FlowCollector<LanviTecAdApi?> {

        override suspend fun emit(value: LanviTecAdApi?) {
            handleImpression(value)
        }

        suspend fun handleImpression(ad: LanviTecAdApi?) {
            if (ad != null) {
                // A new object is built for each non-null value, with a fresh id and an empty
                // extras bundle.
                currentData = LanviTecImpressionData(
                    analyticsAdType = ad.type.analyticsAdType,
                    creativeId = ad.creativeId,
                )
                // The field is set before emitting, so a subscriber reading state during the emit
                // sees the same value.
                dataChannel.emit(currentData)
            } else {
                currentData = null
                dataChannel.emit(null)
            }
        }
    }
}
