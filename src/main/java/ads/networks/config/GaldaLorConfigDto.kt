package ads.networks.config

import com.google.gson.annotations.SerializedName

/**
 * The "dalvavel" (post-bid) block of an ad type: on/off, the networks taking part, the auction
 * timeout, price bounds, the price floor table and the pound (re-request) settings.
 */
internal data class GaldaLorConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("networks") val networks: Set<String>? = null,
    @SerializedName("timeout_ms") val timeoutMillis: Long? = null,
    @SerializedName("min_price") val minPrice: Double? = null,
    @SerializedName("max_price") val maxPrice: Double? = null,
    @SerializedName("price_floor_p") val galdaLorPoints: Map<String, Double>? = null,
    @SerializedName("reuse") val reuseEnabled: Int? = null,
    @SerializedName("pound") val pound: PoundDto? = null,
) {
    internal data class PoundDto(
        @SerializedName("networks") val networks: Set<String>? = null,
        @SerializedName("steps") val steps: List<Double>? = null,
        @SerializedName("mode") val mode: Int? = null,
        @SerializedName("stop_on_fill") val stopOnFill: Int? = null,
    )
}
