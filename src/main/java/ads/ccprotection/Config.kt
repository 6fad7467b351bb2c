package ads.ccprotection

/**
 * Settings names of the click protection.
 */
object Config {

    /**
     * Kind of tap the protection layout saw on the banner container; each one waits for the
     * network to report the click and counts a lost click (issue 1009) when it does not.
     */
    enum class ClickType {
        /** A tap that opens the store page. CcProtectionView does not tell this one apart. */
        SbePlayMarket,

        /** A tap on the banner's call to action; CcProtectionView reports every tap so. */
        SbeCta,
    }
}
