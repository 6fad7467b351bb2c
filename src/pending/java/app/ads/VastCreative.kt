/*
 * Models a VAST creative as one of two variants, linear or companion, which share id, ad id,
 * sequence, universal ad ids and extension fields.
 */
package app.ads

sealed class VastCreative {
    data class LinearCreative(
        val id: String?,
        val adId: String?,
        val sequence: Int?,
        val universalAdIds: ArrayList<Any?>,
        val linear: LinearAd,
        val creativeExtensions: List<Any?>?
    ) : VastCreative()

    data class CompanionCreative(
        val id: String?,
        val adId: String?,
        val sequence: Int?,
        val universalAdIds: ArrayList<Any?>,
        val companionAds: CompanionAd,
        val creativeExtensions: List<Any?>?
    ) : VastCreative()
}
