/*
 * Per-placement JSON block holding an integer enabled value and its campaign list.
 */
package bratazo

data class PlacementConfigDto(
    @com.google.gson.annotations.SerializedName("enabled")
    val enabled: Int? = null,

    @com.google.gson.annotations.SerializedName(value = "campaigns")
    var campaigns: List<CampaignDto>? = null
)
