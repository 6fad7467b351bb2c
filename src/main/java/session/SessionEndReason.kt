package session

/**
 * Why a session ended, sent as the "reason" of ad_app_closed.
 */
enum class SessionEndReason {
    /** The last activity finished. */
    CLOSE,

    /** The app went to the background. */
    BACKGROUND,

    /** The app was closed from a blocking screen. */
    BLOCKED,
}
