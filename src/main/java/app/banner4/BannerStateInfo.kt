/*
 * Pairs a banner ad with an integer state value.
 */
package app.banner4

data class BannerStateInfo(
    val state: Int,
    val banner: BannerAd,
)
