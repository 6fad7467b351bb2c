package ads.dalvavel.config

import com.lorrafen.ads.AdNetwork

/**
 * Implementation of [PoundConfig].
 */
data class DalvaVelPoundConfigImpl(
    override val networks: Set<AdNetwork>,
    override val steps: List<Double>,
    override val mode: PoundConfig.Mode,
    override val stopOnFill: Boolean
) : PoundConfig
