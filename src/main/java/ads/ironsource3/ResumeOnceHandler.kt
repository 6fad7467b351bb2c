/*
 * Forwards the lifecycle changes of client activities to IronSource, starting on the first
 * resumeOnce call. That call resumes the current activity if it is a client activity. It then
 * collects the tracker's key changes in the main scope for as long as that scope lives.
 */
package ads.ironsource3

import com.lorrafen.ads.AdActivities
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.ActivityTracker
import app.coroutine3.AppScopes
import java.util.concurrent.atomic.AtomicBoolean

internal class ResumeOnceHandler(
    private val activityTracker: ActivityTracker
) {
    private val resumed = AtomicBoolean(false)

    fun resumeOnce() {
        // compareAndSet lets exactly one caller pass, even across threads; every later call
        // returns without effect.
        if (resumed.compareAndSet(false, true)) {
            val activity = activityTracker.currentActivity
                ?.takeIf { AdActivities.isClientActivity(it) }

            if (activity != null) {
                IronSource.onResume(activity)
            }
            ActivityUpdatesFlow(activityTracker.keyChanges)
                .onEach { update ->
                    // 102 is forwarded as resume, 200 as pause.
                    when (update.first) {
                        102 -> IronSource.onResume(update.second)
                        200 -> IronSource.onPause(update.second)
                        else -> {}
                    }
                }
                .launchIn(AppScopes.mainScope)
        }
    }
}
