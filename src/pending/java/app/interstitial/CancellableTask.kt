package app.interstitial

import app.lifecycle.LifecycleTracker
import app.log.BaseLog
import app.statefix.StateFix
import yw.q2_2

abstract class CancellableTask(tracker: LifecycleTracker, log: BaseLog) : StateFix(tracker, log) {
    var job: q2_2? = null

    /**
     * Final so that no subclass can skip cancelling the job before the base reset.
     */
    final override fun reset() {
        job?.cancel()
        job = null
        super.reset()
    }
}
