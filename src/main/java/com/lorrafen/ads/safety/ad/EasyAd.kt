package com.lorrafen.ads.safety.ad

/**
 * An ad that the safety screen (EasyAdActivity) presents.
 */
internal interface EasyAd {
    /** What presents the ad on the screen. */
    val presentationProvider: Any?

    /** Told when the screen that presented the ad is gone. */
    fun adFinishedPresenting()
}
