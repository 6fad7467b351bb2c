/*
 * Gson-mapped analytics settings: an impression count and the networks named for init statistics.
 */
package ads.networks.config

import com.google.gson.annotations.SerializedName

data class AdsAnalyticsConfigDto(
    @SerializedName("imp_value_count") val adsValueNImpressionCount: Int? = null,
    @SerializedName("init_stat") val initStatisticsNetworks: Set<String>? = null,
)
