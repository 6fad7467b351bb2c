package app.ml

import ads.networks.config.ConfigDto
import app.config.ResponseMapper
import valueutil.integerToBooleanOr

/**
 * Reads the interstitial ML switch, `ads.interstitial.ml_enabled` (1 is on), from the config.
 */
class MlConfigMapper : ResponseMapper<MlConfig> {

    override fun map(response: ConfigDto?): MlConfig {
        // Passes null together with the false fallback to integerToBooleanOr when the response is
        // null, a level is missing, or the value is not a JSON number.
        val isMlEnabled = integerToBooleanOr(
            false,
            response
                ?.json
                ?.getAsJsonObject("ads")
                ?.getAsJsonObject("interstitial")
                ?.get("ml_enabled")
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
                ?.asInt
        )

        return MlConfig(isMlEnabled)
    }
}
