/*
 * Turns the JSON stored under "config_lanvitec" into a flow of LanviTecConfigDto: empty strings
 * are dropped, the rest are decoded with Gson, and each decoded value is logged at FINE when
 * config logging is enabled.
 */
package app.config

import app.coroutines.CoroutineConfig
import com.google.gson.Gson
import config2.ConfigLogger
import bratazo.LanviTecConfigDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.lang.reflect.Type
import java.util.logging.Level

class LanviTecFlowBuilder(
    private val config: Config,
    private val gson: Gson?
) {
    fun build(): Flow<LanviTecConfigDto> {
        val preferences = config.getPreferences()
        // The first flowOn runs the asFlow source on the preferences' I/O dispatcher, and the last
        // one runs filtering, decoding, logging and catch on CoroutineConfig.dispatcher.
        return preferences.configStore.getString("config_lanvitec", "").asFlow()
            .flowOn(preferences.ioDispatcher)
            .filter { rawJson -> rawJson.isNotEmpty() }
            .map { rawJson ->
                checkNotNull(gson).fromJson<LanviTecConfigDto>(rawJson, LanviTecConfigDto::class.java as Type)
            }
            .onEach { res ->
                ConfigLogger.CONFIG.run {
                    if (isEnabled) {
                        logger.log(Level.FINE, "Sending LanviTecConfig to: ${LanviTecConfigDto::class.java}\n$res")
                    }
                }
            }
            .catch { exception ->
                exception?.let {
                    ConfigLogger.CONFIG.run {
                        // Reached when decoding throws, including the IllegalStateException that
                        // checkNotNull raises for a null gson; the error is logged, and the flow
                        // then completes without rethrowing.
                        if (isEnabled) {
                            logger.log(Level.SEVERE, "Error on LanviTecConfig parsing", it)
                        }
                    }
                }
            }
            .flowOn(CoroutineConfig.dispatcher)
    }
}
