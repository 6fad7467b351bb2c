package adjust.state

/**
 * Adjust's session data as the lifecycle trackers read it, with where it came from.
 */
interface AdjustState {

    val source: Source

    val sessionCount: Int

    val timeSpentSeconds: Long

    enum class Source {
        /** Nothing read from Adjust yet. */
        Initial,

        /** Adjust may not run without consent; the values are not Adjust's. */
        NoConsent,

        /** Read from the Adjust SDK's activity state. */
        AdjustSdk
    }
}
