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
    @SerializedName("app_update")
    val appUpdate: AppUpdateDto? = null,
    @SerializedName("rate")
    val rate: RateDto? = null,
    @SerializedName("battery")
    val batteryConfig: BatteryDto? = null,
) {
    /** The object this config was parsed from; set by the store, not by Gson. */
    @Transient
    var json: JsonObject? = null

    data class AdsDto(
        @SerializedName("cross_promo")
        val lanviTec: LanviTecDto? = null,
        @SerializedName("ad_attribution")
        val adAttribution: AdAttributionConfigDto? = null,
    ) {
        /** The ad types' sections, which the mediator resolver reads; Gson sets them. */
        @SerializedName("banner")
        internal val banner: BannerConfigDto? = null
        @SerializedName("interstitial")
        internal val interstitial: InterstitialConfigDto? = null
        @SerializedName("rewarded")
        internal val rewarded: RewardedConfigDto? = null
    }

    /** Flags are Int: 1 is on, a missing value counts as on. */
    data class LanviTecDto(
        @SerializedName("enabled")
        val enabled: Int? = null,
        @SerializedName("ads_enabled")
        val adsEnabled: Int? = null,
    )

    /** In-app update: [type] "flexible" or "immediate" (anything else is no update). */
    data class AppUpdateDto(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("max_show_count")
        val maxShowCount: Int? = null,
    )

    /** Rate dialog; [enabled] is 1 for on. */
    data class RateDto(
        @SerializedName("enabled")
        val enabled: Int? = null,
        @SerializedName("start")
        val start: Int? = null,
        @SerializedName("interval")
        val interval: Int? = null,
        @SerializedName("limit")
        val limit: Int? = null,
        @SerializedName("version")
        val version: Int? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("ok")
        val ok: String? = null,
        @SerializedName("cancel")
        val cancel: String? = null,
    )

    data class BatteryDto(
        @SerializedName("consumption")
        val consumption: ConsumptionDto? = null,
    )

    /** Battery consumption tracking: [enabled] is 1 for on, [interval] in seconds. */
    data class ConsumptionDto(
        @SerializedName("enabled")
        val enabled: Int? = null,
        @SerializedName("interval")
        val interval: Long? = null,
    )

    /** Session relay interval, in seconds. */
    data class IntervalDto(
        @SerializedName("seconds")
        val seconds: Int? = null,
    )
}
