/*
 * Tracks the current screen name and reports how long each named screen stayed visible. In init,
 * two sources are merged: foreground states passing ScreenSourceFlow become a null name, and
 * resumed activities passing ActivityFlow become "ads". Each value goes through onScreenName,
 * which sends ad_screen_time for the screen being left, then stores the new name in screenState. A
 * second collector copies screenState into screenRef, and both collections start on construction
 * in AppScopes.ioScope.
 */
package app.screen

import android.os.SystemClock
import ads.timeformat.DurationFormatter
import ads.timeformat.formatRange
import ads.timeformat.TimeStep
import app.ads.utils.AppForegroundTracker
import app.coroutines4.AppScopes
import com.lorrafen.analytics.event.Event
import kk.ActivityTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.atomic.AtomicReference

internal class ScreenNameController(
    foregroundTracker: AppForegroundTracker,
    activityTracker: ActivityTracker,
    val analytics: AnalyticsHolder,
) : ScreenNameListener {

    private val screenState: MutableStateFlow<String?> = MutableStateFlow<String?>(null)

    internal val screenRef: AtomicReference<String?> = AtomicReference()

    /**
     * This starts at 0, but before the first change the screen is null, so no event is built from
     * that starting value.
     */
    private var lastChangeMillis: Long = 0L

    val currentScreen: String?
        get() = screenState.value

    init {
        val source = ScreenSourceFlow(
            foregroundTracker.observeState(true)
        )

        val screenName = ScreenNameFlow(source)

        // 102: activity resumed
        val activitiesSource = ActivityFlow(activityTracker.keyChanges.filter { it.first == 102 }.map { it.second })
        val ads = ActivityFlowSwitch(activitiesSource)

        merge(screenName, ads)
            .onEach {
                onScreenName(it)
            }
            .launchIn(AppScopes.ioScope)

        screenState
            .onEach {
                screenRef.set(it)
            }
            .launchIn(AppScopes.ioScope)
    }

    override fun onScreenName(name: String?) {
        // Repeated names return before the timestamp update, so time for one screen keeps counting
        // across duplicate names.
        if (currentScreen == name) {
            // emit only changed names
            return
        }

        val now = SystemClock.elapsedRealtime()
        val previousChangeMillis = lastChangeMillis
        val screenDurationMs = now - previousChangeMillis
        lastChangeMillis = now

        val nowScreen = currentScreen

        // For example, changes at 5_000 and 7_500 ms give 2_500 ms, which is over 1_000, so the
        // event is sent.
        if (nowScreen != null && screenDurationMs > 1_000L) {
            // send ad_screen_time event

            val sessionDuration = DurationFormatter.formatRange(
                previousChangeMillis,
                now,
                TimeStep.STEP_1S,
            )

            val event = Event.Builder("ad_screen_time", false)
                .putString(nowScreen, "screen")
                .putString(sessionDuration, "time_1s")
                .build()

            analytics.tracker.track(event)
        }

        // The name is written after the event, so the event reports the screen being left, and
        // screenRef is updated later by its own collector.
        screenState.value = name
    }

}
