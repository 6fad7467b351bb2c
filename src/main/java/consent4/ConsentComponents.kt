package consent4

import consent.privacy.EPrivacyConsentManager
import consent7.VersionedConsent

/**
 * Implementations must supply both; callers can only read them.
 */
internal interface ConsentComponents {
    public val flowConfig: VersionedConsent
    public val privacyConsent: EPrivacyConsentManager
}
