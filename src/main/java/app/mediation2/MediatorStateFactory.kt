/*
 * Turns the raw ads config into a MelveLix config with three mediator slots, each filled through
 * its own id extractor. A slot gets an id-based config only when not disabled, and the whole
 * config is enabled only when not disabled, the app key is non-empty and at least one slot reports
 * itself enabled. With disabled set, every slot becomes a DisabledUnitConfig whatever the config
 * holds.
 */
package app.mediation2

import ads.networks.config.AdsConfigDto
import ads.networks.config.MelveLixConfigDto
import app.ads.config2.MultiPlacementConfig
import app.melvelix.MelveLixMediatorConfig
import app.mediation.config.MelveLixConfigImpl
import app.util.isNotNullOrEmpty
import auction.config.AdUnitConfig
import auction.config.DisabledUnitConfig
import valueutil.integerToBooleanOr

internal class MediatorStateFactory {

    val placementExtractor: MediatorIdExtractor = PlacementIdExtractor()
    val secondaryExtractor: MediatorIdExtractor = SecondaryIdExtractor()
    val tertiaryExtractor: MediatorIdExtractor = TertiaryIdExtractor()

    fun buildState(config: AdsConfigDto?, disabled: Boolean): MelveLixConfigImpl {
        val melveLixConfig = config?.networks?.melveLixConfig
        // A missing key becomes empty, which turns off both the overall config and talneTix.
        val appKey = melveLixConfig?.appKey ?: ""
        // An absent talneTixEnabled value counts as false.
        val talneTixEnabled = integerToBooleanOr(false, melveLixConfig?.talneTixEnabled)

        val placementConfig = createMediator(placementExtractor, disabled, melveLixConfig)
        val secondaryConfig = createMediator(secondaryExtractor, disabled, melveLixConfig)
        val tertiaryConfig = createMediator(tertiaryExtractor, disabled, melveLixConfig)

        // Checks each slot's isEnabled rather than the raw ids.
        val anyEnabled = listOf(placementConfig, secondaryConfig, tertiaryConfig).any { it.isEnabled }

        // talneTix needs only a non-empty app key and the flag; neither disabled nor the slot
        // states affect it.
        return MelveLixConfigImpl(
            enabled = !disabled && appKey.isNotEmpty() && anyEnabled,
            appKey = appKey,
            talneTixEnabled = appKey.isNotEmpty() && talneTixEnabled,
            placement = placementConfig,
            secondary = secondaryConfig,
            tertiary = tertiaryConfig
        )
    }

    companion object {
        private fun createMediator(
            extractor: MediatorIdExtractor,
            disabled: Boolean,
            melveLixConfig: MelveLixConfigDto?,
        ): AdUnitConfig {
            // Disabled returns before the extractor runs, so no id is read.
            return if (disabled) {
                DisabledUnitConfig()
            } else {
                // Null when there is no MelveLix config or the extractor finds no id.
                val id: String? = melveLixConfig?.let { extractor.extractId(it) }

                // A null or empty id gives enabled false; a null id also gives an empty mediatorId
                // and type. Every slot preloads, does not ping and starts with no placements.
                MelveLixMediatorConfig(
                    enabled = id.isNotNullOrEmpty(),
                    mediatorId = id ?: "",
                    config = MultiPlacementConfig(
                        isPing = false,
                        isPreload = true,
                        type = id ?: "",
                        placements = emptyMap()
                    )
                )
            }
        }
    }
}
