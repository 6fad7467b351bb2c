package ads.dalvavel.config

import com.lorrafen.ads.AdNetwork

/**
 * Implementation of [PoundConfig] that represent an (almost) empty config.
 */
class DefaultPoundConfig : PoundConfig {

    override val networks: Set<AdNetwork> = emptySet()

    /**
     * One step of 0.0 rather than an empty list, so steps is never empty here.
     */
    override val steps: List<Double> = listOf(0.0)

    override val mode: PoundConfig.Mode = PoundConfig.Mode.PriceStep

    override val stopOnFill: Boolean = false
}
