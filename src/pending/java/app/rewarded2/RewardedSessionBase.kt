/*
 * Ties a cancellable job to the base reset.
 */
package app.rewarded2

import tracking.ActivityTracker
import logging.Logger2
import ads.statefix.StateFixBase
import kotlinx.coroutines.Job

abstract class RewardedSessionBase(
    activityTracker: ActivityTracker,
    logger: Logger2
) : StateFixBase(activityTracker, logger) {

    var job: Job? = null

    /**
     * Because reset is final, subclasses cannot skip cancelling and clearing job before
     * super.reset().
     */
    final override fun reset() {
        job?.cancel()
        job = null
        super.reset()
    }
}
