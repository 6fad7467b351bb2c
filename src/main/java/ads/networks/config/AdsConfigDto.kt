/*
 * Root ads configuration parsed by Gson: an Int enabled flag plus one nullable section each for
 * banner, interstitial, rewarded, networks, cross promo, analytics, testing, safety and
 * attribution.
 */
package ads.networks.config

import com.google.gson.annotations.SerializedName

/**
 * Internal, so only code in the same module can use it.
 */
internal data class AdsConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("banner") val bannerConfig: BannerConfigDto? = null,
    @SerializedName("interstitial") val interstitialConfig: InterstitialConfigDto? = null,
    @SerializedName("rewarded") val rewardedConfig: RewardedConfigDto? = null,
    @SerializedName("networks") val networksConfig: NetworksConfigDto? = null,
    @SerializedName("cross_promo") val lanviTecAdsConfig: ConfigDto.LanviTecDto? = null,
    @SerializedName("analytics_events") val analyticsConfig: AdsAnalyticsConfigDto? = null,
    @SerializedName("testing") val testingConfig: TestingConfigDto? = null,
    @SerializedName("safety") val safetyConfig: SafetyConfigDto? = null,
    @SerializedName("ad_attribution") val adAttribution: AdAttributionConfigDto? = null
) {
    /** The sections under the shorter names other readers use. */
    val banner: BannerConfigDto? get() = bannerConfig
    /**
     * These getters have no backing fields, so Gson neither reads nor writes them, and each always
     * returns the stored section.
     */
    val interstitial: InterstitialConfigDto? get() = interstitialConfig
    val rewarded: RewardedConfigDto? get() = rewardedConfig
    val networks: NetworksConfigDto? get() = networksConfig
}
