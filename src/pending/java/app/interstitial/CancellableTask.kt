/*
 * Extends StateFix with one job slot; reset cancels any running job and clears it before the base
 * reset.
 */
package app.interstitial

import app.lifecycle.LifecycleTracker
import app.log.BaseLog
import app.statefix.StateFix
import kotlinx.coroutines.Job

abstract class CancellableTask(tracker: LifecycleTracker, log: BaseLog) : StateFix(tracker, log) {
    var job: Job? = null

    final override fun reset() {
        job?.cancel()
        job = null
        super.reset()
    }
}
