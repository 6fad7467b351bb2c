/*
 * Starts tracking at once, with no alignment delay.
 */
package spent

internal class IntervalMigrationInvoker(
    private val action: StartTrackingAction,
) {
    suspend fun run() {
        action.invoke()
    }
}
