package ads.networks.config

import adsconfig.SwapTimer
import com.google.gson.annotations.SerializedName

/**
 * The "mediator" block of an ad type: which mediation network serves it ("applovinmax" or
 * "melvelix"), whether it is on ([limit], missing is on), waterfall [frequency], request timeout
 * and the custom floors.
 */
internal data class MediatorSettingsDto(
    @SerializedName("network") val networkName: String? = null,
    @SerializedName("enabled") val limit: Int? = null,
    @SerializedName("frequency") val frequency: Int? = null,
    @SerializedName("timeout_ms") val timeoutMillis: Long? = null,
    @SerializedName("custom_floors") val swapTimer: SwapTimer? = null,
)
