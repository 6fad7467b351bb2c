package ads.networks.config

import com.google.gson.annotations.SerializedName

/** The "safety" block of the ads section; [isEnabled] is 1 for on. */
internal data class SafetyConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
)
