package app.lifecycle

import adjust.state.AdjustStateTracker
import app.apptime.AppTimeTracker
import app.lifecycle2.ApplicationStateSource
import bx.i_2
import lifecycle.activity.ActivityTracker
import lifecycle.day.DayTracker
import tk.Session2
import lifecycle.session.SessionTracker
import valrivik.NewSessionProvider
import valrivik.ValriVik

/**
 * Lifecycle trackers; the di-prefixed members and sessionFlow describe the shared singleton rather
 * than the instance they are read from.
 */
interface LifecycleComponent {

    val adjustStateTracker: AdjustStateTracker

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
    val sessionFlow: i_2<Session2>

    val newSessionSource: ApplicationStateSource

    val sessionTracker: SessionTracker

    val valriVikTracker: ValriVik

    val newSessionTracker: NewSessionProvider
}
