package ads.networks.config

import app.serial.c_2
import com.google.gson.annotations.SerializedName

/**
 * init_stat is a Set, so a repeated network name is kept only once.
 */
data class AdsAnalyticsConfigDto(
    @c_2("imp_value_count") val adsValueNImpressionCount: Int? = null,
    @c_2("init_stat") val initStatisticsNetworks: Set<String>? = null,
)
