/*
 * Reports paid-event revenue for a mediated banner, converting the SDK's micro-unit value to whole
 * units, so 2500 micros becomes 0.0025. The impression tracker is fed only when a loaded adapter
 * response exists, while the revenue report runs on every event.
 */
package app.banner

import com.lorrafen.ads.CreativeType
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener

import app.talnetix.TalneTixModule

import impression.AdData

import app.impressions.AdImpressionTracker
import app.impressions.AdMobMediationImpressionData

internal class PaidEventListener(
    val adView: AdView,
    val impressionTracker: AdImpressionTracker,
    val context: AdData,
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        val responseInfo = adView.responseInfo

        // Network, placement and mediation id come from the AdData captured at load. Only the
        // amount is read from the AdValue.
        if (responseInfo?.loadedAdapterResponseInfo != null) {
            impressionTracker.track(
                AdMobMediationImpressionData(
                    revenue = adValue.valueMicros / 1000000.0,
                    adNetwork = context.network,
                    networkPlacement = context.networkPlacement,
                    mediationId = context.mediationId
                )
            )
        }

        TalneTixModule.talneTixLazy.value.reportRevenue(
            type = CreativeType.BANNER,
            revenueUsd = adValue.valueMicros / 1000000.0,
        )
    }

}
