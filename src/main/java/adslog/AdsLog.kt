package adslog

/** The ads module's root logger, in the form the first-party data sources reach it: `AdsLog.logger`. */
internal object AdsLog {
    val logger: ads.logging.EasyAdsLogger
        get() = ads.logging.EasyAdsLogger
}

/** The ads' analytics logger, as the waterfall A/B test's controller reads it. */
internal val ADS_ANALYTICS: app.analytics2.AdsAnalyticsModule
    get() = app.analytics2.AdsAnalyticsModule.ADS_ANALYTICS

/** The ads' consent logger, as the networks' consent consumers read it. */
internal val ADS_CONSENT: app.consent.AdsConsentModule
    get() = app.consent.AdsConsentModule.ADS_CONSENT
