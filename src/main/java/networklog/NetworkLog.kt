package networklog

import app.consent.AdsConsentModule

/** The ad networks' consent setters log through the ads' consent logger under these names. */
internal val NETWORK_CONSENT: AdsConsentModule get() = AdsConsentModule.ADS_CONSENT
internal val FACEBOOK_LOG: AdsConsentModule get() = AdsConsentModule.ADS_CONSENT
internal val MINTEGRAL_LOG: AdsConsentModule get() = AdsConsentModule.ADS_CONSENT
