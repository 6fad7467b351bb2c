package adunits

/**
 * The ironSource demand-only instance ids of the current config, per ad type; the network
 * wrapper refills both lists on every config update.
 */
internal object IronSourceAdUnits {
    val rewardedIds: MutableList<String> = mutableListOf()
    val interstitialIds: MutableList<String> = mutableListOf()
}
