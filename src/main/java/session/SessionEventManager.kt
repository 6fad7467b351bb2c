/*
 * Turns session and activity changes into analytics events. Before any collector starts, the
 * constructor launches a job that reads a close event saved by an earlier run, sends it if there
 * is one, and clears the store. It then starts three collectors: the old tracker's states drive
 * the start, leave and reopen events; sessions reported as started by the new tracker send their
 * number; and activity key 300 sends a blocked close. logAppOpened writes the open time into the
 * shared logger, and logAppClosed reads it back to measure how long the app was open.
 */
package session

import android.os.Bundle
import android.os.SystemClock
import abtest.analytics.AbGroupsInfoProvider
import ads.prefs.SessionState
import ads.timeformat.DurationFormatter
import ads.timeformat.formatRange
import ads.timeformat.TimeStep
import analytics.consent.LimitAdListener
import analytics.predicted.LazyTimeout
import analytics.predicted.PredictedEventStore
import analytics.AnalyticsModulesApi
import analytics2.Analytics
import app.ads.core.AdStateProvider
import app.ads.model2.getCreativeIdOrUnknown
import app.analytics3.ScreenNameParam
import app.coroutines4.AppScopes
import tracking.TrackingSink
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl
import activity.ActivityTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import tk.SessionTracker
import valrivik.SessionState as NewSessionState
import valrivik.SessionTracker as NewSessionTracker
import app.coroutines.CoroutineScopes
import java.util.concurrent.TimeUnit
import adsmodule.AdModuleDependencies

/**
 * Every collector starts in init, so building an instance is enough to begin logging, and each
 * instance adds its own collectors.
 */
internal class SessionEventManager(
    private val firstLaunch: LazyTimeout,
    private val analytics: LimitAdListener,
    private val adsInfo: AbGroupsInfoProvider,
    private val trackingSink: TrackingSink,
    sessionTracker: SessionTracker,
    newSessionTracker: NewSessionTracker,
    private val propertySink: ScreenNameParam,
    private val activityTracker: ActivityTracker,
    private val adProviders: List<AdStateProvider>,
    private val sessionPrefs: SessionState,
    adModuleDependencies: AdModuleDependencies,
    private val sessionRepository: PredictedEventStore
) {

    /**
     * Every event in this class goes out through this logger's eventDispatcher, and its
     * backgroundTime carries the open time from logAppOpened to logAppClosed. The cast throws
     * ClassCastException if the analytics instance is not an AnalyticsModulesApi.
     */
    private val logger = SessionEventLogger(Analytics.getInstance() as AnalyticsModulesApi)

    /**
     * Counts only the start states this instance has seen, so the first is tagged "launch" and any
     * later one "altTab"; unlike session.id it starts again at 0 with each new instance.
     */
    private var sessionCount: Int = 0

    init {
        AppScopes.ioScope.launch {
            withContext(Dispatchers.IO) {
                // A null result skips the send, but clear still runs, so a stored close is not
                // read again at the next start.
                sessionRepository.loadEvent()
            }?.let { event: Event ->
                event.sendToDefault()
            }
            sessionRepository.clear()
        }

        // flatMapLatest re-emits the current session each time that session's own flow emits and
        // drops the old session's flow when a new one arrives, so onEach sees every state change
        // of the latest session.
        sessionTracker.asFlow()
            .flatMapLatest { session ->
                session.asFlow().map { session }
            }
            .onEach { session ->
                // 101: session started, 102: app left, 103: app opened again
                when (session.state) {
                    101 -> {
                        sessionCount += 1
                        val startSessionBuilder = Event.Builder("ad_start_session", false).apply {
                            putParam(
                                if (sessionCount == 1) "launch" else "altTab",
                                "type"
                            )
                        }
                        // All three fillers add their params to the same builder before build, so
                        // the start event carries params from each of them.
                        analytics.fillEvent(startSessionBuilder)
                        adsInfo.fillEvent(startSessionBuilder)
                        trackingSink.fillEvent(startSessionBuilder)
                        logger.eventDispatcher.track(startSessionBuilder.build())

                        // Milestone events are keyed on the tracker's session.id, not on
                        // sessionCount, so they follow the id the tracker reports.
                        if (session.id == 2) logger.eventDispatcher.sendEvent(EventImpl("start_session_2", Bundle(), false))
                        if (session.id == 3) logger.eventDispatcher.sendEvent(EventImpl("start_session_3", Bundle(), false))
                        if (session.id == 4) logger.eventDispatcher.sendEvent(EventImpl("start_session_4", Bundle(), false))
                        if (session.id == 5) logger.eventDispatcher.sendEvent(EventImpl("start_session_5", Bundle(), false))
                        if (session.id == 10) logger.eventDispatcher.sendEvent(EventImpl("start_session_10", Bundle(), false))
                        if (session.id == 20) logger.eventDispatcher.sendEvent(EventImpl("start_session_20", Bundle(), false))
                        if (session.id == 30) logger.eventDispatcher.sendEvent(EventImpl("start_session_30", Bundle(), false))
                        val currentTimeMillis = System.currentTimeMillis()
                        // Whole hours since firstLaunch.getTimeoutMs(), rounded down. 30h 59m gives 30.
                        val hours = TimeUnit.MILLISECONDS.toHours(currentTimeMillis - firstLaunch.getTimeoutMs())
                        // Sent only for session 2 within its first 48 hours, for example at 47
                        // hours but not at 48. Each guarded event here is sent only while
                        // isSpotBlocked is false for its name, and setKey is then called with that
                        // same name.
                        if (session.id == 2) {
                            if (hours < 48L) {
                                if (!sessionPrefs.isSpotBlocked(
                                        "session_nearest2days"
                                    )
                                ) {
                                    logger.eventDispatcher.sendEvent(EventImpl("session_nearest2days", Bundle(), false))
                                    sessionPrefs.setKey(
                                        "session_nearest2days"
                                    )
                                }
                            }
                        }
                        // Covers hours 24 to 47, for example 30, while the next block covers 48 to
                        // 71. A value of exactly 48 falls only into the second block.
                        if (24L <= hours && hours < 48L) {
                            if (!sessionPrefs.isSpotBlocked(
                                    "day1session"
                                )
                            ) {
                                logger.eventDispatcher.sendEvent(EventImpl("day1session", Bundle(), false))
                                sessionPrefs.setKey(
                                    "day1session"
                                )
                            }
                        }
                        if (48L <= hours && hours < 72L) {
                            if (!sessionPrefs.isSpotBlocked(
                                    "day2session"
                                )
                            ) {
                                logger.eventDispatcher.sendEvent(EventImpl("day2session", Bundle(), false))
                                sessionPrefs.setKey(
                                    "day2session"
                                )
                            }
                        }
                        // The streak is updated only during the first 120 hours, so dayIndex can
                        // reach 5 but never 6.
                        if (hours < 120L) {
                            val beforeDay = sessionPrefs.consecutiveDaysCount
                            val time = currentTimeMillis - firstLaunch.getTimeoutMs()
                            // Advance the day index when this session falls into its next 24h window, reset to 1 when past it
                            val dayIndex =
                                if (time >= beforeDay * 86400000L && time < (beforeDay + 1) * 86400000L)
                                    // Worked example. With beforeDay 2 and time at 50 hours
                                    // (180,000,000 ms), the window runs from 172,800,000 to
                                    // 259,200,000 ms, so dayIndex becomes 3. At 30 hours it stays
                                    // 2. With beforeDay 1 and time at 60 hours, time is past
                                    // 172,800,000 ms, so dayIndex resets to 1.
                                    beforeDay + 1 else if (time < (beforeDay + 1) * 86400000L) beforeDay else 1
                            sessionPrefs.consecutiveDaysCount = dayIndex
                            // Reaching 5 needs a session in each of five 24-hour windows in a row,
                            // the last one between 96 and 120 hours.
                            if (dayIndex == 5 && !sessionPrefs.isSpotBlocked(
                                    "days5_session1_each"
                                )
                            ) {
                                logger.eventDispatcher.sendEvent(EventImpl("days5_session1_each", Bundle(), false))
                                sessionPrefs.setKey(
                                    "days5_session1_each"
                                )
                            }
                        }
                        // Called for every start as well as every reopen, so a close is always
                        // timed from the latest open.
                        logAppOpened()
                    }
                    102 -> {
                        // With no current activity, or one that is not finishing, the reason is
                        // BACKGROUND. Only a finishing activity gives CLOSE.
                        val appState = activityTracker.currentActivity?.isFinishing?.let {
                            if (it) SessionEndReason.CLOSE else SessionEndReason.BACKGROUND
                        } ?: SessionEndReason.BACKGROUND
                        logAppClosed(appState)
                    }
                    103 -> {
                        logAppOpened()
                    }
                    else -> Unit //do nothing
                }
            }.launchIn(AppScopes.ioScope)

        // Collected on the main scope, unlike the other two collectors. Only STARTED sessions send
        // an event, with session.id stored under "session_ns".
        newSessionTracker.getSessionFlow().onEach { session ->
            if (session.state == NewSessionState.STARTED) {
                Event.Builder("ad_session_ns", false).apply {
                    putInt(
                        session.id,
                        "session_ns"
                    )
                }.also {
                    logger.eventDispatcher.track(it.build())
                }
            }
        }.launchIn(CoroutineScopes.mainScope)

        // activity event 300 is logged as a blocked close
        activityTracker.keyChanges.filter { it.first == 300 }.onEach {
            logAppClosed(SessionEndReason.BLOCKED)
        }.launchIn(AppScopes.ioScope)
    }

    private fun logAppOpened() {
        // elapsedRealtime does not jump when the wall clock is changed, and logAppClosed reads the
        // same clock, so the open span stays consistent.
        logger.backgroundTime = SystemClock.elapsedRealtime()
        logger.eventDispatcher.track(EventImpl("ad_app_opened", Bundle(), false))
    }

    private fun logAppClosed(sessionState: SessionEndReason) {
        // mapNotNull drops providers that have no state, and find takes the first banner, so only
        // one banner is described.
        val ads = adProviders.mapNotNull { it.getState() }
        val bannerAd = ads.find { it.isBanner }
        // While no open has been recorded, backgroundTime is still 0, so the open time falls back
        // to now and the measured span is about zero.
        val openTimeMs = logger.backgroundTime.takeIf { it > 0 } ?: SystemClock.elapsedRealtime()
        val closeTimeMs = SystemClock.elapsedRealtime()
        val event = Event.Builder("ad_app_closed", false).also { builder ->
            propertySink.fillEvent(builder)
            builder.putParam(sessionState.name, "reason")
            builder.putString(formatRange(openTimeMs, closeTimeMs, TimeStep.STEP_1S), "time_1s")
            if (bannerAd != null) {
                builder.putParam(bannerAd.adTypeName, "ad_type")
                builder.putParam(bannerAd.getCreativeIdOrUnknown(), "creativeId")
                builder.putParam(bannerAd.network.networkName, "networkName")
            } else {
                // The "no" values keep the same three params on every close event, whether or not
                // a banner exists.
                builder.putParam("no", "ad_type")
                builder.putParam("no", "creativeId")
                builder.putParam("no", "networkName")
            }
        }.build()
        // The store is updated in a separate job, after the event is built. CLOSE clears the
        // store, while BACKGROUND and BLOCKED save this event, which is the one init reads back
        // and sends in a later instance.
        AppScopes.ioScope.launch {
            when (sessionState) {
                SessionEndReason.CLOSE -> sessionRepository.clear()

                SessionEndReason.BACKGROUND, SessionEndReason.BLOCKED -> {
                    withContext(Dispatchers.IO) {
                        sessionRepository.saveEvent(event)
                    }
                }
            }
        }
        // The event is sent right away, whatever happens to the store job.
        logger.eventDispatcher.track(event)
    }
}
