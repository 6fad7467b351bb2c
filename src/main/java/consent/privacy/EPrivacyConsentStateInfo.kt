/*
 * Wraps the per-analytics consent state as a single value.
 */
package consent.privacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

internal data class EPrivacyConsentStateInfo(
  val analyticsListStateInfo: AnalyticsListStateInfo,
)
