/*
 * Holds ad data for an IronSource-mediated ad, built from load details and an optional price key;
 * a missing key gives a revenue of 0.0. The network is resolved from the IronSource network name
 * before the base class is constructed. The event then adds the network placement and, when the
 * network is unknown, the raw name.
 */
package ads.ironsource3

import ads.logging.EasyAdsLogger
import app.ads.model2.AdData2
import app.ads.model2.AdId
import app.util.isNotNullOrEmpty
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import logging.Logger2
import price.AdUnitKey
import java.io.IOException
import java.util.logging.Level

internal class IronSourceAdEvent @Throws(IOException::class) constructor(
    density: AdType,
    adId: AdId,
    loadTimestampMillis: Long,
    ttl: Long,
    revenue: AdUnitKey?,
    creativeId: String,
    networkPlacement: String,
    placementName: String,
    adSource: String,
    private val ironSourceName: String?,
) : AdData2(density, adId, revenue?.price ?: 0.0, loadTimestampMillis, ttl,
    resolveNetwork(ironSourceName, placementName), networkPlacement, adSource, creativeId
) {

    companion object {

        /**
         * Example: "Ad Manager" becomes "admanager" and maps to GoogleAdManager, while an unlisted
         * "My Net" becomes AdNetwork("mynet"). "Verve" stays PubNative only when placementName is
         * exactly "Bidding" and becomes PubNativeCustom otherwise. A null name returns Unknown
         * before anything is logged.
         */
        private fun resolveNetwork(ironSourceName: String?, placementName: String?): AdNetwork {
            if (ironSourceName == null) return AdNetwork.Unknown

            val lowercaseTitle = ironSourceName.lowercase()
                .filterNot(Char::isWhitespace)

            var network = AdNetworkMap.adNetworksByName[lowercaseTitle]
            if (network == null) {
                network = AdNetwork(lowercaseTitle)
            }

            if (network == AdNetwork.PubNative && placementName != "Bidding") {
                // In case of PubNative and custom network - remap.
                network = AdNetwork.PubNativeCustom
            }

            val adsLogger: Logger2 = EasyAdsLogger
            if (adsLogger.isEnabled) {
                adsLogger.logger.log(
                    Level.FINE,
                    "[MelveLixAdNetworkMapper] ironSourceName = $ironSourceName; trimmedName = $lowercaseTitle; instanceName = $placementName; result = $network"
                )
            }
            return network
        }
    }

    override fun fillEvent(builder: Event.EventBuilder) {
        super.fillEvent(builder)

        builder.addParam(networkPlacement, "networkPlacement")
        // The raw name is added only for an Unknown network, where the mapped value alone does not
        // show which source served the ad.
        if (network == AdNetwork.Unknown) {
            builder.addParam(ironSourceName, "networkName")
        }
    }

    /**
     * A creative id counts as valid only when it is non-null and non-empty.
     */
    override fun isCreativeIdValid(creativeId: String?): Boolean {
        return creativeId.isNotNullOrEmpty()
    }
}
