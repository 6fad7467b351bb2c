/*
 * Builds impression and revenue events for one SDK and uploads them. Both builders create extras
 * tagged with the network and put a distinct event_id. They then share populateBundle for the
 * common fields. upload flattens the bundle into a map and passes it to the SDK.
 */
package evtezo

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.norlano.adn.managers.ODCAdSdk
import app.firstparty.events.NetworkExtras
import app.ads.model2.AdData2
import ads.maxmapping.MaxAdInfo as Config

internal class OdcEventSource : BaseDataSource() {

    override fun upload(extras: NetworkExtras) {
        val keys = extras.bundle.keySet()
        // mapNotNull drops keys whose bundle value is null, and toMap keeps one entry per key.
        val map = keys.mapNotNull {
            val value = extras.bundle.get(it)
            value?.let { anny ->
                Pair(it, anny)
            }
        }.toMap()
        ODCAdSdk.getInstance().uploadInformation(map)
    }

    override fun buildImpressionEvent(
        density: AdType,
        impressionData: AdData2
    ): NetworkExtras? {
        return NetworkExtras(AdNetwork.Velsavio).apply {
            val id = 10002
            bundle.putInt("event_id", id)
            // Runs after event_id is put, so both events carry the same field set besides their
            // id.
            populateBundle(density, impressionData)
         }
    }

    override fun buildRevenueEvent(
        density: AdType,
        impressionData: AdData2
    ): NetworkExtras? {
        return NetworkExtras(AdNetwork.Velsavio).apply {
            bundle.putInt("event_id", 10001)
            populateBundle(density, impressionData)
        }
    }

    private fun NetworkExtras.populateBundle(
        density: AdType,
        impressionData: AdData2
    ) {
        val id = impressionData.id.getId()
        // This when has no else branch, so it must cover every AdType value; adding a
        // value breaks compilation here.
        val adFormat = when (density) {
            AdType.REWARDED -> "RewardedVideo"
            AdType.INTERSTITIAL -> "Interstitial"
            AdType.BANNER -> "Banner"
        }
        // ad_unit_id is written only when the data is the aliased Config type; otherwise the key
        // is left out rather than set to null.
        val adNetworkUniqId = if (impressionData is Config) {
            impressionData.adUnitId
        } else {
            null
        }
        bundle.apply {
            putString("trace_id", id)
            putLong("timestamp", System.currentTimeMillis())
            putString("ad_scene", adFormat)
            adNetworkUniqId?.let { adUnitId ->
                putString("ad_unit_id", adUnitId)
            }
            putString("placement_id", impressionData.networkPlacement)
            putString("adn_name", impressionData.network.getNetworkName())
            // Revenue is divided by 1,000 before upload, so 2500 becomes 2.5.
            putDouble("revenue", impressionData.revenue / 1_000.0)
        }
    }
}
