package app.lifecycle

import adjust.state.AdjustStateTrackerImpl
import app.apptime.AppTimeTracker
import app.lifecycle2.ApplicationStateSource
import lifecycle.activity.ActivityTracker
import lifecycle.day.DayTracker
import kotlinx.coroutines.flow.StateFlow
import tk.Session2
import tk.SessionTracker
import valrivik.ValriVik

/**
 * Lifecycle trackers; the di-prefixed members and sessionFlow describe the shared singleton rather
 * than the instance they are read from.
 */
interface LifecycleComponent {

    val adjustStateTracker: AdjustStateTrackerImpl

    val appTimeTracker: AppTimeTracker

    val dayTracker: DayTracker

    val activityTracker: ActivityTracker

    val fragmentTracker: ApplicationStateSource

    /**
     * Activity tracker of the shared singleton instance.
     */
    val diActivityTracker: ActivityTracker

    /**
     * Session tracker of the shared singleton instance.
     */
    val diSessionTracker: SessionTracker

    /**
     * This flow allows to observe session.
     */
    val sessionFlow: StateFlow<Session2>

    val newSessionSource: ApplicationStateSource

    val sessionTracker: SessionTracker

    val valriVikTracker: ValriVik

    val newSessionTracker: valrivik.SessionTracker
}
