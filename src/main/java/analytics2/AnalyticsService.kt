package analytics2

interface AnalyticsService {
    /**
     * The value may be null; only the name is required.
     */
    fun logEvent(name: String, value: String?)
    fun flush()

    companion object {
        /**
         * Firebase's key in the consent maps, which are keyed by [AdapterId].
         */
        @JvmField
        val FIREBASE = AdapterId.FIREBASE
    }
}
