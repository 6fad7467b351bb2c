package app.screen

/**
 * Null is a valid value and means the current screen is cleared.
 */
interface ScreenNameListener {
    /**
     * Receives the current screen name, or null when there is none.
     */
    fun onScreenName(name: String?)
}
