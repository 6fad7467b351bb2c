/*
 * Turns a config response, which may be null, into a ConfigUpdate whose product triggers keep only
 * entries with String keys and List values.
 */
package metrics.config

import ads.networks.config.ConfigDto
import app.config.ResponseMapper

/**
 * Maps the config's "triggers" section; no section, or enabled other than 1, means disabled.
 */
internal class TriggersConfigMapper : ResponseMapper<ConfigUpdate> {

    override fun map(response: ConfigDto?): ConfigUpdate {
        val triggers = response?.triggers
        val config = triggers?.config
        // A missing triggers section leaves every field null and enabled false, as does enabled 0;
        // an entry such as 5 to a list is dropped.
        return ConfigUpdate(
            enabled = triggers?.enabled == 1,
            configId = triggers?.pConfigId,
            moduleTriggers = config?.moduleTriggers,
            productTriggers = config?.productTriggers
                ?.entries
                ?.mapNotNull { (key, value) -> if (key is String && value is List<*>) key to value else null }
                ?.toMap(),
        )
    }
}
