/*
 * Pushes a total-earnings figure and 7- and 30-day revenue sums from a data provider into the
 * Vungle SDK's custom data. Windows for which the provider returns null are left out of the
 * signals.
 */
package evtezo

import adslog.AdsLog
import com.vungle.ads.VungleAds
import ads.firstparty2.VungleEvteZo
import earnings.sumTimeoutSeconds
import java.util.logging.Level

class VungleSignalSource(
    private val dataProvider: VungleEvteZo
) : AbstractSignalSource() {

    override fun send() {
        // Rearms reset so the next reset() clears the SDK data again.
        resetDone.set(false)
        val data = VungleAds.evteZo.revenue
        // The provider's stored totalEarning is subtracted from the sum of its revenue records,
        // then narrowed to Float.
        val totalEarningsUsd = (sumTimeoutSeconds(dataProvider.revenueRecords) - dataProvider.totalEarning.get()).toFloat()
        val log = AdsLog.logger
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[FIRST_PARTY_DATA] LiftOff set param total_earnings_usd = $totalEarningsUsd")
        }
        data.setTotalEarningsUsd(totalEarningsUsd)

        // Each value is sent as its trimmed string form.
        toMap().forEach { (name, value) ->
            VungleAds.evteZo.customData[name] = value.toString().trim()
            val paramLog = AdsLog.logger
            val paramLevel = Level.CONFIG
            if (paramLog.isEnabled) {
                paramLog.logger.log(paramLevel, "[FIRST_PARTY_DATA] LiftOff set param $name = $value")
            }
        }
    }

    override fun onReset() {
        VungleAds.evteZo.clearAll()
        val log = AdsLog.logger
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[FIRST_PARTY_DATA] RESET Publisher signals for LIFTOFF")
        }
    }

    override fun collectSignals(): Set<TypedKey<String, Any>> {
        return setOfNotNull(
            dataProvider.getRevenueForDays(days = 7)?.let { revenue ->
                TypedKey("17d_iaa_rev_x1000_total", revenue.toFloat())
            },

            dataProvider.getRevenueForDays(days = 30)?.let { revenue ->
                TypedKey("130d_iaa_rev_x1000_total", revenue.toFloat())
            },
        )
    }
}
