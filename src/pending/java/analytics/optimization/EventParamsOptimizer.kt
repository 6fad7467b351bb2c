/*
 * Packs selected event parameters into a compact bit field and adds it to the bundle as Base64
 * under the key ep_i. Each rule maps a parameter's string value to an index and claims a fixed
 * number of bits. optimize shifts the rules in in list order, so the first rule ends in the
 * highest bits. When the config disables general params sending, each raw parameter is removed
 * after it has been encoded.
 */
package analytics.optimization

import android.os.Bundle
import android.util.Base64
import analytics.module.AnalyticsLogger
import analytics.optimization.encoder.ParamEncoder
import analytics.optimization.params.ConnectionTypeParam
import analytics.optimization.params.DeviceTypeParam
import analytics.optimization.params.InstallerParam
import analytics.optimization.params.LimitAdParam
import analytics.optimization.params.LocaleParam
import analytics.optimization.params.MediationParam
import analytics.optimization.params.OptimizationParam
import analytics.optimization.params.OsNameParam
import analytics.optimization.params.PersonalizedAdsParam
import analytics.optimization.params.TimezoneParam
import ets.config.EtsConfigFlow
import java.util.logging.Level

internal class EventParamsOptimizer(
    private val config: EtsConfigFlow
) {

    private val encoder = ParamEncoder()

    /**
     * The widths sum to 24 bits, so the Int holds them all and three bytes are written. Reordering
     * or resizing rules changes the encoded layout.
     */
    private val paramRules: List<OptimizationParam> = listOf(
        DeviceTypeParam("device_type", 2),
        ConnectionTypeParam("connection_type", 3),
        OsNameParam("os_name", 1),
        PersonalizedAdsParam("personalized_ads", 1),
        LimitAdParam("limit_ad", 1),
        LocaleParam("locale", 8),
        TimezoneParam("timezone", 5),
        InstallerParam("installer", 1),
        MediationParam("mediation", 2),
    )

    /**
     * Mutates and returns the very bundle passed in.
     */
    suspend fun optimize(eventName: String, params: Bundle): Bundle {
        val log = AnalyticsLogger.log
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(level, "[EventParamsOptimizer]: $eventName params before optimization: $params")
        }

        //Encode params and write them to `params` bundle
        var result = 0
        var bitSize = 0
        // Example: device_type index 1 and then connection_type index 5 give (1 shl 3) or 5 = 13
        // after two rules.
        paramRules.forEach { param ->
            // Index of the param's current value in its known values, 0 when absent or unknown
            result = result.shl(param.bitCount) or
                (params.get(param.key)?.toString()?.let { param.valueIndexes[it] } ?: 0)
            bitSize += param.bitCount

            // Removal comes after the value has been read into result, so the parameter is still
            // encoded. The config is read again for each rule.
            if (config.provider.value().isGeneralParamsSendingEnabled.not()) {
                params.remove(param.key)
            }
        }

        // Rounds the bits up to whole bytes, so 24 bits give 3 bytes.
        val bytesCount = (bitSize + 7) / 8
        // Big-endian: with 3 bytes, byte 0 takes result shr 16 and byte 2 takes the lowest 8 bits,
        // because toByte keeps only the low eight bits of each shift.
        val bytesResult = ByteArray(bytesCount) {
            result.shr((bytesCount - it - 1) * 8).toByte()
        }
        // NO_WRAP keeps line breaks out of the value.
        val base64 = Base64.encodeToString(bytesResult, Base64.NO_WRAP)
        params.putString("ep_i", base64)
        return params
    }
}
