/*
 * Runs the tracker's session check with a ResetAttempts callback and ignores the emitted value.
 */
package adjust.state

internal class AdjustStateSubscription(private val tracker: AdjustStateTracker) {

    suspend operator fun invoke(value: Boolean) {
        tracker.withSessionValid(AdjustStateCallback.ResetAttempts(tracker))
    }
}
