/*
 * Gathers impression counts, average revenues and an acquisition type from a data provider and
 * pushes them to the InMobi SDK as publisher signals. send() clears resetDone first, so a later
 * reset() clears the SDK's signals again. onReset then runs once per send.
 */
package evtezo

import adslog.AdsLog
import com.lorrafen.ads.AdType
import com.inmobi.sdk.InMobiSdk
import ads.firstparty2.InMobiEvteZo
import java.util.logging.Level

class InMobiSignalSource(
    private val dataProvider: InMobiEvteZo
) : AbstractSignalSource() {

    /**
     * Uses the provider's paid source name unless the lowercased configured network is in
     * organicSources. In that case it uses the organic name, falling back to the paid name when
     * that is null. A null network also gives the paid name.
     */
    private val paidSource: String
        get() {
            val source = dataProvider.paidSourceName
            return dataProvider.settings.network?.lowercase()?.let { network ->
                if (  dataProvider.organicSources.contains(network))
                    return dataProvider.organicSourceName ?: source
                else
                    source
            } ?: source
        }

    override fun send() {
        // Rearms reset so the next reset() or disable() clears these signals.
        resetDone.set(false)
        val signals = toMap()
        val log = AdsLog.logger
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[FIRST_PARTY_DATA] SET Publisher signals for INMOBI $signals")
        }
        InMobiSdk.PublisherSignals.putPublisherSignals(signals)
    }

    override fun onReset() {
        val log = AdsLog.logger
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[FIRST_PARTY_DATA] RESET Publisher signals for INMOBI")
        }
        InMobiSdk.PublisherSignals.resetPublisherSignals()
    }

    override fun collectSignals(): Set<TypedKey<String, Any>> {

        val d = AdType.BANNER
        val i = AdType.INTERSTITIAL
        val r = AdType.REWARDED
        // TypedKey needs non-null values, so all thirteen keys are sent. Because TypedKey equality
        // is by key, a repeated key would keep only its first entry.
        return setOfNotNull(
            /**
             * i_dep_x and s_dep_x: impression counts per ad type,
             * abp_n_x: average over the last n records per ad type.
             */
            TypedKey("i_dep_ban", dataProvider.getImpressionsSinceSnapshot(d)),
            TypedKey("i_dep_int", dataProvider.getImpressionsSinceSnapshot(i)),
            TypedKey("i_dep_rew", dataProvider.getImpressionsSinceSnapshot(r)),
            TypedKey("s_dep_ban", dataProvider.getSessionImpressions(d)),
            TypedKey("s_dep_int", dataProvider.getSessionImpressions(i)),
            TypedKey("s_dep_rew", dataProvider.getSessionImpressions(r)),
            TypedKey("ua_type", paidSource),
            TypedKey("abp_10_ban", dataProvider.getAverageRevenue(d, 10)),
            TypedKey("abp_5_ban", dataProvider.getAverageRevenue(d, 5)),
            TypedKey("abp_10_int", dataProvider.getAverageRevenue(i, 10)),
            TypedKey("abp_5_int", dataProvider.getAverageRevenue(i, 5)),
            TypedKey("abp_10_rew", dataProvider.getAverageRevenue(r, 10)),
            TypedKey("abp_5_rew", dataProvider.getAverageRevenue(r, 5))
        )
    }
}
