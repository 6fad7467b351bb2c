package adsanalytics

import logging.Logger2

/**
 * Logger of the AdsAnalytics ads module; EasyAdsLogger passes its level on to it.
 */
object AdsAnalyticsLogger : Logger2("AdsAnalytics", "com.lorrafen.ads")
