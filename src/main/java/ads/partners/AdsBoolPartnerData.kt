/*
 * Name, former names, display strings, privacy link and optional agap id of an on/off ad partner.
 */
package ads.partners

import androidx.annotation.StringRes

internal data class AdsBoolPartnerData(
    val name: String,
    val oldNames: Set<String>,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    val privacyPolicyUrl: String,
    val agapId: Int?,
)
