package ads.maxmapping

import app.ads.model2.AdId
import app.waterfall.WaterfallInfo
import app.waterfall.WaterfallNetworkAttempt
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import com.lorrafen.ads.AdType

/** Turns a MAX waterfall into the waterfall record the ad analytics report. */
internal object MaxWaterfallMapper {

    /**
     * One attempt per network MAX tried (not-attempted ones are left out); MAX reports no price per
     * network, so the price is 0. A null waterfall gives null.
     */
    fun map(
        maxWaterfall: MaxAdWaterfallInfo?,
        adId: AdId,
        type: AdType,
        floorAdUnitId: String?,
    ): WaterfallInfo? {
        maxWaterfall ?: return null
        val attempts = maxWaterfall.networkResponses
            .filter { it.adLoadState != MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED }
            .map {
                WaterfallNetworkAttempt(
                    networkName = it.mediatedNetwork.name,
                    networkPlacement = it.credentials.getString("placement_id").orEmpty(),
                    price = 0.0,
                    isSuccess = it.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED,
                    delta = it.latencyMillis,
                )
            }
        return WaterfallInfo(adId, type, floorAdUnitId, attempts)
    }
}
