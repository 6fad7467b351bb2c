/*
 * Records A/B test group changes and schedules an "ab_waterfall" analytics event for the session
 * after each change. The group flow runs on the main scope: when the group differs from the stored
 * one, it stores the new group and the current session index plus one. The session flow runs on
 * the io scope and only passes sessions whose state equals 101: once such a session id reaches the
 * stored index, it clears the index and sends the stored group. The two coroutines share state
 * only through the preferences storage, where 0 means nothing is pending; both start from init on
 * construction.
 */
package app.abtest3

import abtest.flow.AbTestFlow
import adslog.ADS_ANALYTICS
import ads.prefs.AdsPreferences
import app.coroutines4.AppScopes
import com.lorrafen.analytics.event.Event
import java.util.logging.Level
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tk.SessionTracker

class AbTestWaterfallController internal constructor(
    abTestFlow: AbTestFlow,
    private val sessionTracker: SessionTracker,
    private val eventTracker: EventTracker,
    private val abTestStorage: AdsPreferences,
) {
    init {
        sendEventOnFirstSessionAfterFirebaseWaterfall()
        rememberAbTestGroup(abTestFlow)
    }

    private fun sendEventOnFirstSessionAfterFirebaseWaterfall() {
        sessionTracker.asFlow()
            .filter { it.state == 101 }
            .onEach { session ->
                val currentSession = session.id
                val sessionToSend = abTestStorage.abTestWaterfallSessionToSend
                // Zero means no pending send; otherwise the first matching session at or past the
                // target fires, e.g. stored 5 fires on session 5, or on 7 if 5 and 6 never match.
                if (sessionToSend != 0 && currentSession >= sessionToSend) {
                    // Cleared before the group check, so a schedule sends at most once and is also
                    // dropped when the group is empty.
                    abTestStorage.abTestWaterfallSessionToSend = 0
                    val groupName = abTestStorage.abTestWaterfallCurrentGroup
                    if (groupName.isEmpty()) {
                        if (ADS_ANALYTICS.isEnabled) {
                            ADS_ANALYTICS.logger.log(
                                Level.SEVERE,
                                "AbTestWaterfallController ERROR: event should be sent but group is empty"
                            )
                        }
                    } else {
                        val event = Event.Builder("ab_waterfall")
                            .putString(groupName, "type")
                            .build()
                        eventTracker.analyticsTracker.track(event)
                    }
                }
            }
            .launchIn(AppScopes.io())
    }

    private fun rememberAbTestGroup(abTestFlow: AbTestFlow) {
        abTestFlow.groupFlow()
            .onEach { group ->
                if (abTestStorage.abTestWaterfallCurrentGroup != group) {
                    // Group changed during session index 4 gives a target of 5, so the event waits
                    // until a later session.
                    val sessionIndex = sessionTracker.session.index + 1 // next session
                    if (ADS_ANALYTICS.isEnabled) {
                        ADS_ANALYTICS.logger.log(
                            Level.FINE,
                            "AbTestWaterfallController scheduling send group: $group on session: $sessionIndex"
                        )
                    }
                    // Both values are written together, so the sender finds the group that goes
                    // with the index.
                    abTestStorage.abTestWaterfallSessionToSend = sessionIndex
                    abTestStorage.abTestWaterfallCurrentGroup = group
                }
            }
            .launchIn(AppScopes.main())
    }
}
