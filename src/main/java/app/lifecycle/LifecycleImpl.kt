/*
 * Holds the app-wide lifecycle trackers handed in through a LifecycleDi and exposes them as a
 * LifecycleComponent. The constructor copies each dependency into a field and registers the
 * activity tracker for the Application's activity callbacks, so activity tracking starts as soon
 * as the object is built. One shared instance is kept by the companion factory. On every access,
 * the di-prefixed, sessionFlow and newSessionSource getters read from the instance that
 * factory.getInstance() returns rather than from this object's own fields.
 */
package app.lifecycle

import adjust.state.AdjustStateTrackerImpl
import android.app.Application
import android.content.Context
import app.apptime.AppTimeTracker
import app.di.SingletonHolder
import app.lifecycle2.ApplicationStateSource
import app.lifecycle2.ApplicationTracker
import lifecycle.activity.ActivityTracker
import clock.Clock
import kotlinx.coroutines.flow.StateFlow
import lifecycle.day.DayTrackerImpl
import tk.Session2
import tk.SessionTracker
import tk.SessionTrackerImpl
import valrivik.ValriVikTracker

/**
 * Provides information about application lifecycle.
 */
class LifecycleImpl internal constructor(di: LifecycleDi) : LifecycleComponent {

    /**
     * Bundles every dependency the component needs, so the factory can build it from a single
     * argument.
     */
    data class LifecycleDi(
        val context: Context,
        val adjustStateTracker: AdjustStateTrackerImpl,
        val activityTracker: ActivityTracker,
        val clock: Clock,
        val applicationTracker: ApplicationTracker,
        val sessionTracker: SessionTrackerImpl,
        val valriVikTracker: ValriVikTracker,
        val newSessionTracker: valrivik.SessionTracker,
        val dayTracker: DayTrackerImpl,
        val appTimeTracker: AppTimeTracker
    )

    /**
     * A SingletonHolder specialised to build a LifecycleComponent from a LifecycleDi.
     */
    class LifecycleFactory(creator: (LifecycleDi) -> LifecycleComponent) :
        SingletonHolder<LifecycleComponent, LifecycleDi>(creator)

    companion object {
        /**
         * This is the shared holder whose creator is this class's constructor, and the getters
         * below resolve through it.
         */
        val factory = LifecycleFactory(::LifecycleImpl)
    }

    private val context: Context
    override val adjustStateTracker: AdjustStateTrackerImpl
    override val activityTracker: ActivityTracker
    private val applicationTracker: ApplicationTracker
    override val valriVikTracker: ValriVikTracker
    override val sessionTracker: SessionTrackerImpl
    override val newSessionTracker: valrivik.SessionTracker
    override val dayTracker: DayTrackerImpl
    override val appTimeTracker: AppTimeTracker

    init {
        context = di.context
        adjustStateTracker = di.adjustStateTracker
        activityTracker = di.activityTracker
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(activityTracker)
        applicationTracker = di.applicationTracker
        sessionTracker = di.sessionTracker
        valriVikTracker = di.valriVikTracker
        newSessionTracker = di.newSessionTracker
        dayTracker = di.dayTracker
        appTimeTracker = di.appTimeTracker
    }

    override val fragmentTracker: ApplicationStateSource
        get() = applicationTracker

    /**
     * Returns the shared instance's application tracker, which is the same object its
     * fragmentTracker returns.
     */
    override val newSessionSource: ApplicationStateSource
        get() = factory.getInstance().fragmentTracker

    override val diActivityTracker: ActivityTracker
        get() = factory.getInstance().activityTracker

    override val diSessionTracker: SessionTracker
        get() = factory.getInstance().sessionTracker

    /**
     * Each read goes through the shared instance's session tracker again instead of caching a
     * flow.
     */
    override val sessionFlow: StateFlow<Session2>
        get() = factory.getInstance().sessionTracker.asFlow()
}
