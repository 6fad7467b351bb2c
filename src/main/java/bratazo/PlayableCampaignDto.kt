/*
 * Extends the base campaign with the fields of a playable campaign: a campaign URL, free-form
 * template parameters and a resources block. All three are read from JSON under the keys held in
 * the companion.
 */
package bratazo

public class PlayableCampaignDto : CampaignDto() {

    @com.google.gson.annotations.SerializedName(CAMPAIGN_URL)
    public var campaignUrl: String? = null
        private set

    @com.google.gson.annotations.SerializedName(TEMPLATE_PARAMS)
    public var templateParams: Map<String, Any>? = null
        private set

    @com.google.gson.annotations.SerializedName(RESOURCES)
    public var resources: PlayableResourcesDto? = null
        private set

    /**
     * Prints only the inherited type, id and weight, and leaves out the URLs, parameters and
     * resources.
     */
    override fun toString(): String {
        return "PlayableCampaignDto{type=$promoType, id=$promoId, weight=$weight}"
    }

    private companion object {
        private const val CAMPAIGN_URL = "campaign_url"
        private const val TEMPLATE_PARAMS = "template_params"
        private const val RESOURCES = "resources"
    }
}
