package configparser

import ads.networks.config.ConfigDto
import app.config.ResponseMapper
import java.util.concurrent.TimeUnit
import valrivik.RelayConfig
import valrivik.RelayConfigImpl
import valueutil.selectInRange

/**
 * Reads the relay (session) config from the config: the interval in whole seconds, as
 * milliseconds. A missing or negative value gives 0, which turns the relay off.
 */
class SessionConfigDeserializer : ResponseMapper<RelayConfig> {
    override fun map(response: ConfigDto?): RelayConfig {
        val seconds = response?.interval?.seconds.selectInRange(0, true, null, 0)
        return RelayConfigImpl(timeoutMs = TimeUnit.SECONDS.toMillis(seconds.toLong()))
    }
}
