package app.config

import app.coroutines.CoroutineConfig
import config2.ConfigLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.onEach
import java.util.logging.Level

class ConfigFlowBuilder(
    private val config: Config,
    private val mapper: ResponseMapper<Any>
) {
    /**
     * A failure in the mapper is logged and that config is skipped, so later configs still arrive. A
     * failure in logging reaches catch, which logs it and ends the flow without rethrowing. flowOn
     * runs the mapping, logging and catch on CoroutineConfig.dispatcher.
     */
    fun build(): Flow<Any> =
        config.getPreferences().moduleLazy.value
            .mapNotNull { res ->
                try {
                    mapper.map(res)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ConfigLogger.CONFIG.run {
                        if (isEnabled) {
                            logger.log(Level.SEVERE, "Error on config parsing", e)
                        }
                    }
                    null
                }
            }
            .onEach { res ->
                ConfigLogger.CONFIG.run {
                    // Checked first so the message, which prints the whole result, is only built
                    // when logging is on.
                    if (isEnabled) {
                        logger.log(Level.FINE, "Sending config to ${mapper.javaClass.name}\n$res")
                    }
                }
            }
            .catch { exception ->
                exception?.let {
                    ConfigLogger.CONFIG.run {
                        if (isEnabled) {
                            logger.log(Level.SEVERE, "Error on config parsing", it)
                        }
                    }
                }
            }
            .flowOn(CoroutineConfig.dispatcher)
}
