package app.ads.preprocessing

/**
 * Hears each load attempt the interstitial controller starts, before the load cycle runs.
 */
fun interface AdLoadPreprocessor {
    fun onLoadAttempt()
}
