/*
 * Maps rewarded state codes to controller actions: reset, schedule, or dropping the scheduled job.
 */
package app.rewarded2

class RewardedStateFixCoroutine(val controller: RewardedSessionBase) : suspend (Int) -> Unit {

    override suspend fun invoke(state: Int) {
        when (state) {
            // Each of these three states resets, which also cancels job. Any unlisted state does
            // nothing.
            4, 7, 8 -> {
                controller.reset()
            }
            2 -> {
                controller.schedule()
            }

            3 -> {
                // Drops the job started by schedule()
                controller.scheduledJob?.cancel()
                controller.scheduledJob = null
            }
            else -> {}
        }
    }
}
