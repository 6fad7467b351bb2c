package app.analytics.batch

import analytics.ets.EtsEvent

/**
 * Suspend function value that forwards each event to [RegisterEventControllerImpl.saveEvent].
 */
class SaveEventFunctionReference(private val receiver: RegisterEventControllerImpl) : suspend (EtsEvent) -> Unit {
    override suspend operator fun invoke(e: EtsEvent) {
        // Failures are logged inside saveEvent and not rethrown to this caller.
        receiver.saveEvent(e)
    }
}
