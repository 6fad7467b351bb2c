/*
 * Hands each state value to the controller's onStateChanged when invoked.
 */
package ads.statefix

class StateApplyJob(
    private val controller: StateFixBase
) {
    suspend operator fun invoke(value: Int) {
        controller.onStateChanged(value)
    }
}
