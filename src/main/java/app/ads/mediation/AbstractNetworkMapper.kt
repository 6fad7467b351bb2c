/*
 * Builds an Amazon ad-type config from an optional ads config. Subclasses read enablement, slot
 * id, ad format and latency from the Amazon section. That section is null whenever the config or
 * any step on the way is missing, so each method must accept null. A null slot id becomes an empty
 * string.
 */
package app.ads.mediation

import ads.amazon.AmazonAdTypeConfig
import ads.networks.config.AdsConfigDto
import ads.networks.config.NetworksConfigDto.AmazonConfigDto
import cytatec.AmazonAdType

internal abstract class AbstractNetworkMapper {
    fun createInfo(config: AdsConfigDto?): AmazonAdTypeConfig {
        val networks = config?.networks?.amazonConfig
        return AmazonAdTypeConfig(
            enabled = isEnabled(networks),
            slotUuid = parseTag(networks).orEmpty(),
            adType = parseFormat(networks),
            tMax = parseLatency(networks),
        )
    }

    abstract fun parseFormat(config: AmazonConfigDto?): AmazonAdType

    abstract fun parseTag(config: AmazonConfigDto?): String?

    abstract fun isEnabled(config: AmazonConfigDto?): Boolean

    abstract fun parseLatency(config: AmazonConfigDto?): Int
}
