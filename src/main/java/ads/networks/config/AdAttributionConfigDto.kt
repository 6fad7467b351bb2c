package ads.networks.config

import app.serial.c_2
import com.google.gson.annotations.SerializedName

/**
 * by_excl is a Set, so repeated exclusions collapse into one entry. Every field may be null.
 */
data class AdAttributionConfigDto(
    @c_2("enabled") val isEnabled: Int? = null,
    @c_2("by") val byNetwork: String? = null,
    @c_2("by_l") val byNetworkList: List<String>? = null,
    @c_2("by_ca") val byCampaign: String? = null,
    @c_2("by_c") val byCostAmount: Double? = null,
    @c_2("tmax") val attributionTimeoutSeconds: Int? = null,
    @c_2("by_excl") val byExclusions: Set<String>? = null,
)
