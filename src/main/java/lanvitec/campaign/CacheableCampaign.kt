package lanvitec.campaign

/**
 * A campaign whose resources are downloaded before it can show: a common part plus one part per
 * screen orientation.
 */
interface CacheableCampaign : Campaign {
    fun commonUrls(): List<String>
    fun portraitUrls(): List<String>
    fun landscapeUrls(): List<String>
}
