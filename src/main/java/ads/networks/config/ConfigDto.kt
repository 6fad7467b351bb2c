package ads.networks.config

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.lorrafen.config.dto.TriggersDto

/**
 * Root of the stored config. Only the sections read here are typed; [json] keeps the whole
 * received object for readers that take it as it is (the Unity plugin).
 */
data class ConfigDto(
    @SerializedName("ads")
    val ads: AdsDto? = null,
    @SerializedName("triggers")
    val triggers: TriggersDto? = null,
    @SerializedName("interval")
    val interval: IntervalDto? = null,
) {
    /** The object this config was parsed from; set by the store, not by Gson. */
    @Transient
    var json: JsonObject? = null

    data class AdsDto(
        @SerializedName("cross_promo")
        val lanviTec: LanviTecDto? = null,
    )

    /** Flags are Int: 1 is on, a missing value counts as on. */
    data class LanviTecDto(
        @SerializedName("enabled")
        val enabled: Int? = null,
        @SerializedName("ads_enabled")
        val adsEnabled: Int? = null,
    )

    /** Session relay interval, in seconds. */
    data class IntervalDto(
        @SerializedName("seconds")
        val seconds: Int? = null,
    )
}
