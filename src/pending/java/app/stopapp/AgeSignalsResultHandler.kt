/*
 * Handles a successful age signals request by storing the result in the manager's request state,
 * then passing it to handleResult.
 */
package app.stopapp

import com.google.android.play.agesignals.AgeSignalsResult
import kotlinx.coroutines.flow.update

/**
 * Handler for a successfully completed age signals refresh request.
 */
class AgeSignalsResultHandler(
    private val manager: AgateManagerImpl
) : (AgeSignalsResult?) -> Unit {

    override fun invoke(result: AgeSignalsResult?) {
        manager.requestState.update { state ->
            state.copy(result = result)
        }
        // A null result is stored first and then throws NullPointerException here.
        manager.handleResult(result!!)
    }
}
