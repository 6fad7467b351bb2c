package app.tracking

/**
 * Records a user action (the game's TrackUserAction).
 */
interface ActionRecorder {
    fun recordAction()
}
