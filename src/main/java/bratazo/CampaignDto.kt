package bratazo

/**
 * Open so PlayableCampaignDto can extend it. Setters are private, so outside code only reads these
 * values. Every field is nullable and starts as null.
 */
public open class CampaignDto {

    @fp.c_2("promo_type")
    public var promoType: String? = null
        private set

    @fp.c_2("promo_id")
    public var promoId: String? = null
        private set

    @fp.c_2("weight")
    public var weight: Int? = null
        private set

    @fp.c_2("s_start")
    public var sessionStart: Int? = null
        private set

    @fp.c_2("s_interval")
    public var sessionInterval: Int? = null
        private set

    @fp.c_2("s_count")
    public var sessionCount: Int? = null
        private set

    @fp.c_2("app_package_name")
    public var appPackageName: String? = null
        private set

    @fp.c_2("click_url")
    public var clickUrl: String? = null
        private set

    @fp.c_2("impression_url")
    public var impressionUrl: String? = null
        private set
}
