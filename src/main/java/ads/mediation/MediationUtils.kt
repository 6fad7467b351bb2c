/*
 * Helpers for ad mediation config: they check whether a network is enabled for an ad type and turn
 * raw config maps and name sets into typed keys and networks.
 */
package ads.mediation

import ads.networks.config.AdsConfigDto
import ads.networks.config.GaldaLorConfigDto as NetworksConfigDto
import adunit.AdUnitKey
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import valueutil.valueOrDefault
import java.util.SortedMap
import java.util.TreeMap

internal object MediationUtils {

    @JvmStatic
    fun isAdNetworkEnabled(
        adNetworks: AdsConfigDto?,
        adType: AdType,
        adNetwork: AdNetwork
    ): Boolean {
        val enabledNetworks: NetworksConfigDto? = when (adType) {
            AdType.BANNER -> adNetworks?.banner?.networksConfig
            AdType.INTERSTITIAL -> adNetworks?.interstitial?.networksConfig
            AdType.REWARDED -> adNetworks?.rewarded?.networksConfig
        }

        // By default network is enabled
        val isEnabled = enabledNetworks?.let { config ->
            val isEnabled = valueOrDefault(true, config.isEnabled)
            val networks = config.networks
            isEnabled && networks?.contains(adNetwork.networkName) ?: false
        } ?: false

        return isEnabled
    }

    @JvmStatic
    fun SortedMap<*, *>?.toDoubleKeyMap(): TreeMap<AdUnitKey, Any?> {
        if (this == null) return TreeMap()

        val result = TreeMap<AdUnitKey, Any?>()
        // Each key must be a Number or the cast throws; keys are converted to doubles, so {5 ->
        // "a"} becomes {AdUnitKey(5.0) -> "a"}.
        this.forEach { (time, value) ->
            val adKey = AdUnitKey((time as Number).toDouble())
            result[adKey] = value
        }
        return result
    }

    @JvmStatic
    fun Set<String>?.toAdNetworks(): Set<AdNetwork> {
        // Names that map to the same network collapse into one element, and a null set gives an
        // empty set.
        return this?.map { AdNetwork.fromString(it) }?.toSet() ?: setOf()
    }
}
