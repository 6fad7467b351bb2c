/*
 * Runs the manager's start check with no region result supplied.
 */
package consent4

class StartConsentFlowContinuation(val manager: ConsentManagerImpl) {
    suspend fun invokeSuspend() = manager.runStartCheck(null, false)
}
