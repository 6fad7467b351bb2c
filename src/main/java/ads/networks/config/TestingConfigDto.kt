package ads.networks.config

import app.serial.c_2
import com.google.gson.annotations.SerializedName

/**
 * enabled is an Int flag rather than a Boolean, and it may be null.
 */
data class TestingConfigDto(
    @c_2("enabled") val isEnabled: Int? = null,
)
