package adsconfig

import com.google.gson.annotations.SerializedName

/** Price ceiling of an ad type: on/off and the weights keyed by an integer given as text. */
internal data class PriceCeilingDto(
    @SerializedName("enabled") val enabled: Int? = null,
    @SerializedName("weights") val weights: Map<String?, Double?>? = null,
)
