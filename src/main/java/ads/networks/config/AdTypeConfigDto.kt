package ads.networks.config

import adsconfig.PriceCeilingDto
import com.google.gson.annotations.SerializedName

/**
 * The section of one ad type under "ads" ("banner", "interstitial", "rewarded"). Flags are Int
 * (1 on, 0 off); a missing value leaves the default.
 */
internal open class AdTypeConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("placements") val placements: List<String>? = null,
    /** Load retry delays, in seconds. */
    @SerializedName("retry") val retrySeconds: List<Long>? = null,
    @SerializedName("wait_dalvavel") val waitDalvaVel: Int? = null,
    @SerializedName("thread_count_limit") val threadCountLimit: Int? = null,
    @SerializedName("first_init_delay_sec") val firstInitDelaySec: Int? = null,
    @SerializedName("mediator") val mediatorConfig: MediatorSettingsDto? = null,
    @SerializedName("dalvavel") val galdaLor: GaldaLorConfigDto? = null,
    @SerializedName("price_ceiling") val priceCeiling: PriceCeilingDto? = null,
) {
    /** The "dalvavel" block, as the post-bid price and the networks taking part read it. */
    val dalvaVelConfig: GaldaLorConfigDto? get() = galdaLor
    val networksConfig: GaldaLorConfigDto? get() = galdaLor
}

internal class BannerConfigDto(
    /** Seconds a banner is shown before the next refresh. */
    @SerializedName("refresh_sec") val refreshSeconds: Long? = null,
) : AdTypeConfigDto()

internal class InterstitialConfigDto(
    /** Seconds between two interstitials. */
    @SerializedName("delay_sec") val delaySeconds: Long? = null,
    @SerializedName("show_without_connection") val showWithoutConnection: Int? = null,
    @SerializedName("user_action_delay_sec") val userActionDelaySec: Int? = null,
) : AdTypeConfigDto()

internal class RewardedConfigDto(
    @SerializedName("show_without_connection") val showWithoutConnection: Int? = null,
) : AdTypeConfigDto()
