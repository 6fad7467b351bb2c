/*
 * Builds a MediatorConfig for one ad type on the TikTok network. Each subclass supplies its ad
 * units from the DTO, and createMediatorConfig turns them into a tree map. That map feeds both the
 * inherited isNetworkEnabled check and the result, and the app id and ad unit config are then
 * added.
 */
package mediation

import ads.mediation.MediationUtils
import ads.networks.config.AdsConfigDto
import app.ads.mediator.BaseAdapter
import auction.config.MediatorSettings
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import mediatorconfig.MediatorConfig
import java.util.SortedMap

internal abstract class BaseMediatorConfig(
    override val adType: AdType
) : BaseAdapter<MediatorConfig>() {


    override val network: AdNetwork = AdNetwork.TikTok

    fun createMediatorConfig(config: AdsConfigDto?, mediatorConfig: MediatorSettings): MediatorConfig {
        val adUnits = MediationUtils.toTreeMap(getAdUnits(config))
        val isEnabled = isNetworkEnabled(config, mediatorConfig, adUnits)
        // A null config or missing TikTok section gives an empty app id rather than null.
        val appId = config?.networksConfig?.tikTokConfig?.appId ?: ""
        val adUnitsConfig = config?.networksConfig?.tikTokConfig?.adUnitsConfig
        val adUnitConfig = BaseAdapter.createAdUnitConfig(config, adUnitsConfig, adType)
        return MediatorConfig(isEnabled, appId, adUnits, adUnitConfig)
    }

    /**
     * Returns the ad units of this ad type from the network config, if present
     */
    abstract fun getAdUnits(config: AdsConfigDto?): SortedMap<Double, String>?
}
