package ads.networks.config

import app.serial.c_2
import com.google.gson.annotations.SerializedName

/**
 * Every section is nullable, so readers must handle each one being absent. enabled is an Int flag,
 * not a Boolean.
 */
internal data class AdsConfigDto(
    @c_2("enabled") val isEnabled: Int? = null,
    @SerializedName("banner") val banner: BannerConfigDto? = null,
    @SerializedName("interstitial") val interstitial: InterstitialConfigDto? = null,
    @SerializedName("rewarded") val rewarded: RewardedConfigDto? = null,
    @SerializedName("networks") val networks: NetworksConfigDto? = null,
    @SerializedName("cross_promo") val lanviTecAdsConfig: ConfigDto.LanviTecDto? = null,
    @c_2("analytics_events") val analyticsConfig: AdsAnalyticsConfigDto? = null,
    @c_2("testing") val testingConfig: TestingConfigDto? = null,
    @c_2("safety") val safetyConfig: SafetyConfigDto? = null,
    @c_2("ad_attribution") val adAttribution: AdAttributionConfigDto? = null
)
