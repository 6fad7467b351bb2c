package obrivex

/**
 * Who initialized an ad network, sent as the "type" of the ad_adnetwork_init event.
 */
enum class InitType(val value: String) {
    ADS_MODULE("ads_module"),
    APPLOVIN("applovin"),
}
