package app.ads

import kotlinx.coroutines.Deferred

/**
 * Awaits optional renderables that load in the background.
 * Failures are logged and never thrown to the caller.
 */
class RenderableLoader(
    private val renderables: List<Deferred<Result<*>>>
) {

    /**
     * Awaits all optional renderables one after another.
     * This function will not throw exceptions.
     * Any failures during rendering are logged.
     */
    suspend fun load() {
        // Awaited in list order, so a slow renderable delays later ones, but no failure stops the
        // loop.
        renderables.forEach { renderable: Deferred<Result<*>> ->
            try {
                val resultWrapper = renderable.await()
                // A success holding null falls through to a null exceptionOrNull, so nothing is
                // logged.
                resultWrapper.getOrNull() ?: resultWrapper.exceptionOrNull()?.let { throwable ->
                    Logger.warning("An optional renderable failed to load in the background.", throwable)
                }
            } catch (e: Exception) {
                Logger.error("Exception while awaiting an optional renderable.", e)
            }
        }
    }
}
