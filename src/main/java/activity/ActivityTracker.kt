package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Tracks the application's activities once registered with
 * [Application.registerActivityLifecycleCallbacks].
 *
 * Every callback is published on [keyChanges] as (event code, activity):
 * 100 created, 101 started, 102 resumed, 200 paused, 201 stopped, 202 destroyed.
 * The counters are updated before the event is published.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    /** Activities created and not yet destroyed, oldest first. */
    val activities: MutableList<Activity> = CopyOnWriteArrayList()

    @Volatile
    var startedCount: Int = 0
        private set

    @Volatile
    var resumedCount: Int = 0
        private set

    /** The last activity that was resumed, until it is destroyed. */
    @Volatile
    var currentActivity: Activity? = null
        private set

    /** The activity in front now: the last resumed one while any is resumed. */
    fun getResumedActivity(): Activity? = currentActivity.takeIf { resumedCount > 0 }

    /** While set, listeners of app foreground/background changes skip the events. */
    @Volatile
    var ignoreEvents: Boolean = false

    /** While set, the last stopped activity does not ask the session to stop. */
    @Volatile
    var isInBackground: Boolean = false

    /**
     * Lifecycle events; the callbacks run on the main thread and cannot suspend, so the buffer
     * keeps them for slower collectors.
     */
    val keyChanges = MutableSharedFlow<Pair<Int, Activity>>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private fun publish(event: Int, activity: Activity) {
        keyChanges.tryEmit(event to activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        publish(100, activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        publish(101, activity)
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount++
        currentActivity = activity
        publish(102, activity)
    }

    override fun onActivityPaused(activity: Activity) {
        resumedCount = (resumedCount - 1).coerceAtLeast(0)
        publish(200, activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount = (startedCount - 1).coerceAtLeast(0)
        publish(201, activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (currentActivity === activity) {
            currentActivity = null
        }
        publish(202, activity)
    }
}
