// Stand-in for the Chartboost SDK's privacy standard (the base of the consents it registers), which
// can't be had here (its held copy's registry is src/pending/java/consent/PrivacyConsentManager.kt).
package privacy;

public abstract class ConsentStandard {
}
