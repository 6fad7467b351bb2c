package metrics.config

import com.lorrafen.config.dto.TriggersDto.ModuleTriggersConfigDto
import config.ConfigContext

/**
 * The triggers section of the config as the trigger manager uses it.
 */
internal data class ConfigUpdate(
    val enabled: Boolean,
    val configId: String?,
    val moduleTriggers: ModuleTriggersConfigDto?,
    val productTriggers: Map<String, List<*>>?,
) {
    /**
     * The context a trigger is checked against.
     */
    fun context(): ConfigContext = ConfigContext(productTriggers)
}
