/*
 * Turns the optional rate section of a ConfigDto into a RateConfig. It returns the disabled
 * DEFAULT when config or its rate is missing, and otherwise fills each missing field with a fixed
 * fallback.
 */
package app.rate2

import app.config.ResponseMapper
import ads.networks.config.ConfigDto
import valueutil.integerToBooleanOr

class RateConfigMapper : ResponseMapper<RateConfig> {
    override fun map(
        config: ConfigDto?,
    ): RateConfig {
        if (config == null || config.rate == null) return RateConfig.DEFAULT
        val rate = config.rate ?: return RateConfig.DEFAULT

        // rate.enabled is an integer flag, and false is passed as the fallback.
        val isEnabled = integerToBooleanOr(false, rate.enabled)

        val okText: String = rate.ok ?: "Yes, Rate it!"

        // A rate section with all fields missing yields start 1, interval 10, limit 3 and version
        // 1, unlike DEFAULT's zeros.
        return RateConfigImpl(
            isEnabled = isEnabled,
            start = rate.start ?: 1,
            interval = rate.interval ?: 10,
            limit = rate.limit ?: 3,
            version = rate.version ?: 1,
            title = rate.title ?: "Hello",
            message = rate.message ?: "Do you like our app?",
            okText = okText,
            cancelText = rate.cancel ?: "Cancel",
        )
    }

}
