/*
 * Holds the current LanviTecConfig as a StateFlow that starts from an all-disabled default and is
 * replaced whenever a loaded config arrives. On construction it launches a collection of the
 * provider's config flow on the IO scope. Each DTO passes through ConfigDtoMapper and then
 * ConfigHolderUpdater, which writes the result into mutableConfig. Readers see the default until
 * the first load completes.
 */
package lanvitec.config

import ads.placement.LanviTecConfig
import ads.placement.InterstitialPlacementConfig
import ads.placement.MainPlacementConfig
import ads.placement.PlacementDefaults
import ads.placement.RewardedPlacementConfig
import app.cache.CacheConfig
import app.config.ConfigProvider2
import app.state2.FlaggedValue
import com.lorrafen.lanvitec.config.ConfigDeserializer
import coroutines2.CoroutineScopes
import lanvitec.mapper.PromoCampaignMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ConfigRepository(
    configProvider: ConfigProvider2
) {

    internal val config: StateFlow<LanviTecConfig>

    /**
     * The init block must stay below this declaration, because it reads mutableConfig to build
     * config.
     */
    internal val mutableConfig: MutableStateFlow<LanviTecConfig> = MutableStateFlow(defaultConfig)

    init {
        config = mutableConfig.asStateFlow()

        // Each config the provider emits overwrites the one before it, and StateFlow skips a value
        // equal to the current one.
        CoroutineScopes.ioScope.launch {
            configProvider
                .loadConfig(ConfigDeserializer())
                .collect(
                    ConfigDtoMapper(
                        ConfigSyncJob.ConfigHolderUpdater(
                            this@ConfigRepository
                        ),

                        PromoCampaignMapper
                    )
                )
        }
    }

    companion object {
        /**
         * Every placement is disabled with no campaigns, and both cache thresholds are flagged off
         * at 0.
         */
        private val defaultConfig = LanviTecConfig(
            mainConfig = MainPlacementConfig(
                isEnabled = false,
                campaigns = emptyList()
            ),
            rewardedConfig = RewardedPlacementConfig(
                isEnabled = false,
                selectionMode = PlacementDefaults.defaultSelectionMode,
                campaigns = emptyList()
            ),
            interstitialConfig = InterstitialPlacementConfig(
                isEnabled = false,
                selectionMode = PlacementDefaults.defaultSelectionMode,
                campaigns = emptyList()
            ),
            cacheConfig = CacheConfig(
                FlaggedValue(false, 0),
                FlaggedValue(false, 0)
            )
        )
    }

}
