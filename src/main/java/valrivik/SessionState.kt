package valrivik

/**
 * State of a session as the relay (ValriVik) and session-ns trackers publish it.
 */
enum class SessionState {
    STARTED,
    MERGED,
    MAY_STOP,
    STOPPED
}
