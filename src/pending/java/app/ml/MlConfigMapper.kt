package app.ml

import app.config.ResponseMapper
import app.config.dto.ConfigResponse
import valueutil.integerToBooleanOr

class MlConfigMapper : ResponseMapper {

    override fun map(response: ConfigResponse?): Any {
        // A null response or any missing level in the chain yields null, which is passed together
        // with the default false.
        val isMlEnabled = integerToBooleanOr(
            false,
            response
                ?.adsConfig
                ?.interstitial
                ?.mlEnabled
        )

        return MlConfig(isMlEnabled)
    }
}
