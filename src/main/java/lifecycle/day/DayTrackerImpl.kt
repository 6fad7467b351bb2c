/*
 * Counts whole 24-hour periods since the app was first opened and publishes the count through a
 * StateFlow. The first construction against an empty preferences file stores a first-launch flag
 * and the first-open timestamp, and later constructions keep those values. The init block then
 * seeds the flow and starts a main-scope loop. The loop sleeps until the next period boundary,
 * measured from the first-open time rather than midnight, and then pushes the recomputed count.
 */
package lifecycle.day

import android.content.Context
import app.coroutines3.AppScopes
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.SessionLogger
import tk.SessionTrackerImpl

/**
 * Implementation of [DayTracker] interface.
 */
class DayTrackerImpl(
    context: Context,
    sessionTracker: SessionTrackerImpl
) : DayTracker {

    private val prefs = DayPreferences(context)
    private val days: MutableStateFlow<Int>

    private var trackingJob: Job? = null

    /**
     * Reads the flag stored at first construction; if the key is absent it reports false rather
     * than the getBoolean default.
     */
    override val isFirstLaunch: Boolean
        get() = with(prefs.prefs) {
            if (contains(KEY_FROM_FIRST_START)) {
                getBoolean(KEY_FROM_FIRST_START, true)
            } else {
                false
            }
        }

    override val daysSinceFirstOpen: Int
        get() = days.value

    override val daysFlow: StateFlow<Int>
        get() = days.asStateFlow()

    init {
        //Check if it's first ever session for the user.
        prefs.prefs.apply {
            if (!contains(KEY_FROM_FIRST_START)) {
                // A session id of 1 or below marks this as the user's first ever session.
                val isFirst = sessionTracker.session.id <= 1
                edit()
                    .putBoolean(KEY_FROM_FIRST_START, isFirst)
                    .apply()

                // apply updates the in-memory preferences at once, so the getDays call below
                // already sees this timestamp.
                val now = System.currentTimeMillis()
                edit()
                    .putLong(KEY_FIRST_OPEN_DATE, now)
                    .apply()
            }
        }

        // Initial day is read only after the first open date has been stored.
        days = MutableStateFlow(getDays())

        if (SessionLogger.isEnabled) {
            SessionLogger.logger.log(Level.INFO, "[DayTracker] Start day tracking. Current day: ${days.value}")
        }
        trackingJob?.cancel()
        trackingJob = AppScopes.mainScope.launch {
            while (isActive) {
                val now = System.currentTimeMillis()
                // Example: first open at 10:00 and now 15:00 the next day gives 29 h elapsed; 29 %
                // 24 = 5 h, so the loop waits 19 h, until 10:00.
                val timeLeft = MILLIS_PER_DAY -
                        (now - prefs.prefs.getLong(KEY_FIRST_OPEN_DATE, 0)) % MILLIS_PER_DAY
                if (timeLeft > 0) {
                    if (SessionLogger.isEnabled) {
                        SessionLogger.logger.log(
                            Level.CONFIG,
                            "[DayTracker] Delay until new day: ${TimeUnit.MILLISECONDS.toMinutes(timeLeft)}"
                        )
                    }
                    delay(timeLeft)
                }

                val newDay = getDays()
                if (SessionLogger.isEnabled) {
                    SessionLogger.logger.log(Level.CONFIG, "[DayTracker] New day: $newDay")
                }
                // StateFlow emits only when the new value differs from the current one.
                days.value = newDay
            }
        }
    }

    private fun getDays(): Int {
        val openDate = prefs.prefs.getLong(KEY_FIRST_OPEN_DATE, 0)
        val now = System.currentTimeMillis()

        // toDays truncates, so 47 hours count as day 1; a clock at or before the stored date
        // yields START_DAY.
        return if (now > openDate) {
            val dif = now - openDate
            TimeUnit.MILLISECONDS.toDays(dif).toInt()
        } else {
            START_DAY
        }
    }

    companion object {
        private const val KEY_FROM_FIRST_START = "from_first_start"
        private const val KEY_FIRST_OPEN_DATE = "first_open_date"
        private const val START_DAY = 0
        private val MILLIS_PER_DAY = TimeUnit.DAYS.toMillis(1)
    }
}
