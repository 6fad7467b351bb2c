package ads.dalvavel.config

import com.lorrafen.ads.AdNetwork

/**
 * Re-request ("pound") settings of the post-bid auction: the networks re-asked, the steps to
 * raise the floor by, whether a step is a price or a percent, and whether to stop on the first
 * fill.
 */
interface PoundConfig {
    val networks: Set<AdNetwork>
    val steps: List<Double>
    val mode: Mode
    val stopOnFill: Boolean

    /** [value] is the code the config gives for the mode. */
    enum class Mode(val value: Int) {
        PriceStep(0),
        Percent(1),
    }
}
