package com.lorrafen.consent2.agreement.gdpr.analyticslist

import analytics2.AdapterId
import app.consent4.PurposeIdSets

/**
 * The analytics services the user consents to, with the IAB purposes each is used for and the
 * ones it may rely on legitimate interest for; [adapterId] is its key in the consent maps.
 */
enum class AnalyticsData(
    val adapterId: AdapterId,
    val purposes: Set<Int>,
    val legIntPurposes: Set<Int>,
) {
    ADJUST(AdapterId.ADJUST, PurposeIdSets.purposeIds, PurposeIdSets.legIntPurposeIds),
    FACEBOOK(AdapterId.FACEBOOK, PurposeIdSets.purposeIds, PurposeIdSets.legIntPurposeIds),
    FIREBASE(AdapterId.FIREBASE, PurposeIdSets.purposeIds, PurposeIdSets.legIntPurposeIds),
    ETS(AdapterId.ETS, PurposeIdSets.purposeIds, PurposeIdSets.legIntPurposeIds);

    /** The service's key, as the partners screen's rows name it. */
    val analytics: AdapterId get() = adapterId

    /** The service's AGAP partner id: the build's AGAP list names none of them. */
    val agapId: Int? get() = null

    companion object {
        val analyticsList: List<AnalyticsData> = entries.toList()
    }
}
