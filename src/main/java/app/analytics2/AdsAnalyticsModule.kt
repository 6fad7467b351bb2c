/*
 * Provides one shared Logger2 for ads analytics, exposed as a static field to Java callers.
 */
package app.analytics2

import logging.Logger2

class AdsAnalyticsModule(name: String, tag: String) : Logger2(name, tag) {

    companion object {

        @JvmField
        val ADS_ANALYTICS = AdsAnalyticsModule(
            name = "AdsAnalytics",
            tag = "com.lorrafen.ads.analytics"
        )

    }

}
