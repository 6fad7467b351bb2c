/*
 * Turns an optional config response into an EtsConfigImpl by filling a builder from the payload.
 * Each setting is applied only when it and every object around it are non-null. Missing parts keep
 * the builder's defaults, so a null response is built from defaults alone.
 */
package selraro

import configdto.ConfigResponse
import ets.config.EtsConfigImpl
import app.config.ResponseMapper
import valueutil.toBooleanInt

class EtsConfigMapper : ResponseMapper<EtsConfigImpl> {
    override fun map(response: ConfigResponse?): EtsConfigImpl {
        return EtsConfigImpl.Builder().apply {
            response?.payload?.let { etsSettings ->
                etsSettings.settings?.let { settings ->
                    settings.enabled?.toBooleanInt()?.let { enabled ->
                        isEnabled = enabled
                    }
                    settings.eventLifetimeDays?.let { days ->
                        eventLifetimeDays = days.toInt()
                    }
                    settings.batchTimeThresholdSeconds?.let { seconds ->
                        batchTimeThresholdSeconds = seconds.toLong()
                    }
                    settings.batchThresholdCount?.let { count ->
                        batchThresholdCount = count.toInt()
                    }
                }
                // This flag sits on the payload itself, outside settings, so it is applied even
                // when settings is null.
                etsSettings.generalParamsSendingEnabled?.toBooleanInt()?.let { enabled ->
                    isGeneralParamsSendingEnabled = enabled
                }
            }
        }.build()
    }

}
