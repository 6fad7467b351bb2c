package consent.privacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

/** The e-privacy (analytics) answer under the name the ad preferences use. */
typealias EPrivacyStatus = PrivacyState

/** The analytics consent: the answer and the choice per analytics. */
data class EPrivacyConsentState(
    val status: PrivacyState,
    val analyticsListStateInfo: AnalyticsListStateInfo,
)
