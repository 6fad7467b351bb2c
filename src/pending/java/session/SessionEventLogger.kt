package session

import abtest.analytics.AbGroupsInfoProvider
import analytics.consent.LimitAdListener
import analytics.predicted.PredictedEventStore
import analytics2.Analytics
import app.analytics3.ScreenNameParam
import app.coroutines4.AppScopes
import tracking.TrackingSink
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SessionEventLogger(
    val analytics: LimitAdListener,
    val sessionStore: AbGroupsInfoProvider,
    val trackingSink: TrackingSink,
    val propertySink: ScreenNameParam,
    val sessionRepository: PredictedEventStore
) {

    val eventDispatcher = Analytics.getInstance()

    // Elapsed realtime of the last app open, 0 until then
    var backgroundTime: Long = 0L

    init {
        // On creation, resend the event saved by the last background or blocked close, then clear
        // the store whether or not one was found.
        AppScopes.ioScope.launch {
            withContext(Dispatchers.IO) {
                sessionRepository.loadEvent()
            }?.let { event: Event ->
                Event.sendToDefault(event)
            }
            sessionRepository.clear()
        }
    }
}
