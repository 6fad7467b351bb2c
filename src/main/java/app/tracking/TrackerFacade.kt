/*
 * Implements both tracking interfaces by delegating each call to its dedicated tracker.
 */
package app.tracking

internal class TrackerFacade(
    val levelAttemptTracker: LevelAttemptTracker,
    val actionTracker: ActionTracker
) : LevelTracker, ActionRecorder {

    override fun recordLevel(level: Int) = levelAttemptTracker.recordLevel(level)

    override fun recordAction() = actionTracker.recordAction()
}
