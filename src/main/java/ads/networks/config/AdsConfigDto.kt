package ads.networks.config

import app.serial.c_2
import com.google.gson.annotations.SerializedName

/**
 * Every section is nullable, so readers must handle each one being absent. enabled is an Int flag,
 * not a Boolean.
 */
internal data class AdsConfigDto(
    @c_2("enabled") val isEnabled: Int? = null,
    @c_2("banner") val bannerConfig: BannerConfigDto? = null,
    @c_2("interstitial") val interstitialConfig: InterstitialConfigDto? = null,
    @c_2("rewarded") val rewardedConfig: RewardedConfigDto? = null,
    @c_2("networks") val networksConfig: NetworksConfigDto? = null,
    @SerializedName("cross_promo") val lanviTecAdsConfig: ConfigDto.LanviTecDto? = null,
    @c_2("analytics_events") val analyticsConfig: AdsAnalyticsConfigDto? = null,
    @c_2("testing") val testingConfig: TestingConfigDto? = null,
    @c_2("safety") val safetyConfig: SafetyConfigDto? = null,
    @c_2("ad_attribution") val adAttribution: AdAttributionConfigDto? = null
) {
    /** The sections under the shorter names other readers use. */
    val banner: BannerConfigDto? get() = bannerConfig
    val interstitial: InterstitialConfigDto? get() = interstitialConfig
    val rewarded: RewardedConfigDto? get() = rewardedConfig
    val networks: NetworksConfigDto? get() = networksConfig
}
