package app.ads

import java.util.ArrayList

/**
 * Holds a list of [CompanionAd] entries alongside the [required] attribute.
 *
 * @property required The required attribute of the companion ads.
 * @property companionAds The list of companion ads.
 */
data class CompanionAds(
    val required: String?,
    val companionAds: ArrayList<CompanionAd>
)
