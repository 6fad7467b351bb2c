/*
 * Holds one campaign entry that Gson reads from JSON, matching each field to the key in its
 * SerializedName annotation. The private setters leave other code read-only access. The class is
 * open so PlayableCampaignDto can add playable-only fields on top of these.
 */
package bratazo

public open class CampaignDto {

    @com.google.gson.annotations.SerializedName("promo_type")
    public var promoType: String? = null
        private set

    @com.google.gson.annotations.SerializedName("promo_id")
    public var promoId: String? = null
        private set

    @com.google.gson.annotations.SerializedName("weight")
    public var weight: Int? = null
        private set

    /**
     * The session values come from the keys s_start, s_interval and s_count. Each field keeps its
     * null default when its key is absent from the JSON.
     */
    @com.google.gson.annotations.SerializedName("s_start")
    public var sessionStart: Int? = null
        private set

    @com.google.gson.annotations.SerializedName("s_interval")
    public var sessionInterval: Int? = null
        private set

    @com.google.gson.annotations.SerializedName("s_count")
    public var sessionCount: Int? = null
        private set

    @com.google.gson.annotations.SerializedName("app_package_name")
    public var appPackageName: String? = null
        private set

    @com.google.gson.annotations.SerializedName("click_url")
    public var clickUrl: String? = null
        private set

    @com.google.gson.annotations.SerializedName("impression_url")
    public var impressionUrl: String? = null
        private set
}
