package app.ads.initdelay

/** Actions dispatched to the first-init delay feature. */
sealed class InitDelayEvent {
    /** The interstitial's init delay from its config, in seconds. */
    data class Config(val delay: Int) : InitDelayEvent()
}
