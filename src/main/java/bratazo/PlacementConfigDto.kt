package bratazo

/**
 * enabled is held as a nullable Int, not a Boolean.
 */
data class PlacementConfigDto(
    @fp.c_2("enabled")
    val enabled: Int? = null,

    @fp.c_2(value = "campaigns")
    var campaigns: List<CampaignDto>? = null
)
