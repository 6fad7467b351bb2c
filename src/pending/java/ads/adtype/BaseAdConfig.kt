package ads.adtype

import app.ads.mediation.AbstractNetworkMapper
import app.util.isNotNullOrEmpty
import ads.networks.config.NetworksConfigDto
import valueutil.selectInRange

abstract class BaseAdConfig: AbstractNetworkMapper() {
    /**
     * Final so every ad type is enabled exactly when its own parseTag gives a non-null, non-empty
     * tag.
     */
    final override fun isEnabled(config: NetworksConfigDto.AmazonConfigDto?): Boolean =
        parseTag(config).isNotNullOrEmpty()

    /**
     * Reads initTmaxMs with bounds of 100 ms to 10 s, a step of 10 and a default of 2 s.
     */
    final override fun parseLatency(
        config: NetworksConfigDto.AmazonConfigDto?
    ): Int = config?.maxConfig?.initTmaxMs.selectInRange(
        min = 100, // 100ms
        false,
        max = 10000, // 10 seconds
        step = 10,
        default = 2000 // 2s
    ).toInt()
}
