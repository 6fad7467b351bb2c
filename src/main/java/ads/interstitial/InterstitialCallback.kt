package ads.interstitial

/** Interstitial ad states that the load cycle reacts to (see InterstitialImpl's state list). */
object InterstitialCallback {
    /** The loaded ad has expired and can no longer be shown. */
    const val EXPIRED = 1
}
