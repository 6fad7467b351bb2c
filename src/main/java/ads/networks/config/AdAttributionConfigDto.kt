/*
 * Gson-mapped ad attribution settings: an Int enabled flag, network and campaign criteria, a cost
 * amount, exclusions and a timeout in seconds, each null when absent.
 */
package ads.networks.config

import com.google.gson.annotations.SerializedName

data class AdAttributionConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("by") val byNetwork: String? = null,
    @SerializedName("by_l") val byNetworkList: List<String>? = null,
    @SerializedName("by_ca") val byCampaign: String? = null,
    @SerializedName("by_c") val byCostAmount: Double? = null,
    @SerializedName("tmax") val attributionTimeoutSeconds: Int? = null,
    @SerializedName("by_excl") val byExclusions: Set<String>? = null,
)
