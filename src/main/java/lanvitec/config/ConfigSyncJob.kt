package lanvitec.config

import ads.placement.LanviTecConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the collector that stores loaded Cross Promo configs in [ConfigRepository].
 */
internal class ConfigSyncJob {

    /**
     * Component for updating [ConfigRepository] with the loaded configuration.
     */
    class ConfigHolderUpdater(
        private val repository: ConfigRepository
    ) : FlowCollector<LanviTecConfig> {

        override suspend fun emit(value: LanviTecConfig) {
            // StateFlow skips a value equal to the current one, so an identical config reaches no
            // collectors.
            repository.mutableConfig.value = value
        }
    }
}
