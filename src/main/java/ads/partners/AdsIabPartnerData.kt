/*
 * Name, IAB vendor id and optional agap id of an IAB ad partner.
 */
package ads.partners

internal data class AdsIabPartnerData(
    val name: String,
    val vendorId: Int,
    val agapId: Int?,
)
