/*
 * Groups the flow configuration, the ePrivacy consent manager and the consent storage manager,
 * which are exposed together.
 */
package consent4

import consent.privacy.EPrivacyConsentManager
import consent.agap.AgapConsentManager
import consent7.VersionedConsent

internal interface ConsentComponents {
    public val flowConfig: VersionedConsent
    public val privacyConsent: EPrivacyConsentManager
    public val consentStorage: AgapConsentManager
}
