package sdk.platform.analytics

/**
 * The name of the game screen shown now, as the game reports it.
 */
object ScreenTracker {
    @Volatile
    var screen: String? = null
        private set

    @JvmStatic
    fun setScreen(screen: String?) {
        this.screen = screen
    }
}
