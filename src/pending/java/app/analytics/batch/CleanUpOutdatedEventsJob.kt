/*
 * Runs one clean-up pass by delegating to the controller's cleanUp.
 */
package app.analytics.batch

class CleanUpOutdatedEventsJob(
    private val controller: CleanUpOutdatedEventController
) {
    suspend fun run() {
        controller.cleanUp()
    }
}
