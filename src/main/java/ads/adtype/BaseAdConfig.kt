package ads.adtype

import app.ads.mediation.AbstractNetworkMapper
import app.util.isNotNullOrEmpty
import ads.networks.config.NetworksConfigDto
import valueutil.selectInRange

internal abstract class BaseAdConfig: AbstractNetworkMapper() {
    /**
     * Final so every ad type is enabled exactly when its own parseTag gives a non-null, non-empty
     * tag.
     */
    final override fun isEnabled(config: NetworksConfigDto.AmazonConfigDto?): Boolean =
        parseTag(config).isNotNullOrEmpty()

    /**
     * Reads initTmaxMs with bounds of 100 ms (exclusive) to 10 s and a default of 2 s.
     */
    final override fun parseLatency(
        config: NetworksConfigDto.AmazonConfigDto?
    ): Int = config?.maxConfig?.initTmaxMs.selectInRange(
        min = 100, // 100ms
        inclusive = false,
        max = 10000, // 10 seconds
        fallback = 2000 // 2s
    ).toInt()
}
