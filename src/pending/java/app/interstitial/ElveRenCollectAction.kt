/*
 * Pushes one null value into the controller's showEventSink when run.
 */
package app.interstitial

class ElveRenCollectAction(
    private val controller: InterstitialController
) {
    suspend fun run() {
        val sink = controller.showEventSink
        sink.emit(null)
    }
}
