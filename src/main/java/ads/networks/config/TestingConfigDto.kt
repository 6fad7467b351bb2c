/*
 * Gson-mapped testing switch holding an Int enabled flag, null when absent.
 */
package ads.networks.config

import com.google.gson.annotations.SerializedName

data class TestingConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
)
