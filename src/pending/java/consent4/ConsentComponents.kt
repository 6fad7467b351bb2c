package consent4

import consent.privacy.EPrivacyConsentManager
import consent.agap.AgapConsentManager
import consent7.VersionedConsent

/**
 * Implementations must supply all three; callers can only read them.
 */
public interface ConsentComponents {
    public val flowConfig: VersionedConsent
    public val remoteConfig: EPrivacyConsentManager
    public val consentStorage: AgapConsentManager
}
