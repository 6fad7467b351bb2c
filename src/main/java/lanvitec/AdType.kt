package lanvitec

/**
 * The cross-promo placement an ad or campaign belongs to; [value] is what events report as "type".
 */
enum class AdType(val value: String) {
    MAIN("main"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded")
}
