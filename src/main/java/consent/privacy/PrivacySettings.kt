/*
 * Declares the stored privacy state, the two per-analytics consent maps and the analytics list
 * version.
 */
package consent.privacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

internal interface PrivacySettings : app.consent.store.ConsentSettings<PrivacyState> {
    val analyticsPartnerLegIntConsent: preferences2.PreferenceImpl<Map<AnalyticsData, Boolean>>

    val analyticsPartnerConsent: preferences2.PreferenceImpl<Map<AnalyticsData, Boolean>>

    val analyticsListVersion: preferences2.PreferenceImpl<Int>
}
