package app.stopapp

/**
 * Handler for stop app and clear data use case.
 */
class StopAppAndClearDataAction(
    private val scope: AgateScope,
    private val onComplete: () -> Unit
) {

    suspend fun run() {
        // onComplete runs only after the wipe returns. If the wipe throws, onComplete is skipped.
        StopAppManager.wipeAppCache(scope.context, false, false)
        onComplete()
    }

}
