/*
 * Identifies a request by id and location, and carries mutable bid, banner, ad-unit and
 * tracking-flag state.
 */
package app.ads

data class AppRequest(
    val id: Int,
    val location: String,
    var bidResponse: String?,
    var bannerData: BannerData? = null,
    var adUnit: AdResponse2? = null,
    var isTrackedCache: Boolean = false,
    var isTrackedShow: Boolean = false
)
