/*
 * Central event hub. track stamps the shared properties, a sequence number and the session id onto
 * each event, then emits it into a shared flow. Each registered listener and attached adapter
 * collects that flow on the default scope. Before each delivery, listeners wait for every
 * interceptor to initialize. Properties set through setProperty are copied into every later event
 * that does not skip the default parameters.
 */
package analytics2

import android.os.Bundle
import app.analytics.log.AnalyticsLog
import analytics.AnalyticsModulesApi
import app.coroutines4.AppScopes
import app.di.SingletonHolder
import analytics.event.EventInfoImpl
import analytics.event.EventPriority
import analytics.event.RevenueEvent
import analytics.event.RevenueEventImpl
import tk.SessionTracker
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class Analytics(di: AnalyticsDi) : AnalyticsApi, AnalyticsModulesApi, AnalyticsFacade {

    /**
     * Bundle is not thread-safe, so every read and write synchronizes on it.
     */
    private val eventParams = Bundle()
    private val sequenceNumber = AtomicInteger()

    private val sessionTracker = di.sessionTracker
    /**
     * Keeps 50 events for replay plus 50 extra, dropping the oldest, so emit never suspends. A
     * listener that registers late first receives up to the 50 most recent events.
     */
    private val eventChannel = MutableSharedFlow<Event>(50, 50, BufferOverflow.DROP_OLDEST)

    private var mlAnalytics: AnalyticsPlugin? = null
    private var extraParamsApi: AnalyticsService? = null
    private val interceptors = CopyOnWriteArrayList<Initializable>()
    private val attachedAdapters = ConcurrentHashMap<Adapter, Job>()

    override fun track(event: Event) {
        // The stamping runs inside the coroutine, so two quick calls may receive seq_num values in
        // a different order than they were called.
        AppScopes.defaultScope.launch {
            if (!event.skipDefaultParams) {
                event.data.apply {
                    synchronized(eventParams) { putAll(eventParams) }
                    // The counter starts at zero, so the first stamped event gets seq_num 1.
                    putInt("seq_num", sequenceNumber.incrementAndGet())
                    putInt("session", sessionTracker.session.id)
                }
            }

            if (AnalyticsLog.isEnabled) {
                AnalyticsLog.logger.log(Level.FINE, "Register event $event")
            }
            eventChannel.emit(event)
        }
    }

    override fun logEvent(name: String, value: String?) {
        extraParamsApi?.logEvent(name, value)
    }

    override fun registerEventInterceptor(interceptor: Initializable) {
        interceptors.add(interceptor)
    }

    override fun addTracker(tracker: EventTracker) = registerEventListener(tracker)

    override fun registerEventListener(consumer: EventTracker) {
        // Every call starts its own collection that is never cancelled, so a tracker registered
        // twice gets each event twice.
        eventChannel
            .onEach { event ->
                interceptors.forEach { it.awaitInitialization() }
                // A failing consumer is logged and skipped, so one bad event does not stop the
                // collection.
                try {
                    consumer.track(event)
                } catch (e: Exception) {
                    if (AnalyticsLog.isEnabled) {
                        AnalyticsLog.logger.log(Level.SEVERE, e.message ?: "", e)
                    }
                }
            }
            .launchIn(AppScopes.defaultScope)
    }

    override fun trackRevenue(event: RevenueEvent) {
        // Any type other than real-time revenue is dropped with a warning.
        if (event.type != RevenueEvent.Type.REAL_TIME_REVENUE) {
            if (AnalyticsLog.isEnabled) {
                AnalyticsLog.logger.log(
                    Level.WARNING,
                    "Only realtime revenue events allowed. Wrong event type: $event"
                )
            }
            return
        }
        // Routes the revenue event only to the "adjust" destination.
        val info = EventInfoImpl(setOf("adjust"), null, false, true, false, EventPriority.DEFAULT)
        track(CustomEvent(event, info))
    }

    override fun registerPropertiesProvider(extraParamsApi: AnalyticsService) {
        this.extraParamsApi = extraParamsApi
    }

    override fun setMlAnalytics(mlAnalytics: AnalyticsPlugin) {
        this.mlAnalytics = mlAnalytics
    }

    /**
     * A null value is stored as a null string under the key; the key is not removed.
     */
    override fun setProperty(value: Any?, key: String) {
        synchronized(eventParams) {
            eventParams.putString(
                key, value?.toString()
            )
        }
    }

    override fun removeProperty(key: String) {
        synchronized(eventParams) { eventParams.remove(key) }
    }

    override fun flush() {
        extraParamsApi?.flush()
    }

    /** Done once every interceptor (the analytics adapter) has initialized. */
    override suspend fun awaitInitialization() = interceptors.forEach { it.awaitInitialization() }

    /** An attached adapter is handed every tracked event that carries delivery info, until detached. */
    override fun attachAdapter(adapter: Adapter) {
        // An adapter that is already attached keeps its existing collection. Events that are not
        // CustomEvent are skipped.
        attachedAdapters.getOrPut(adapter) {
            eventChannel.onEach { event -> (event as? CustomEvent)?.let(adapter::track) }.launchIn(AppScopes.defaultScope)
        }
    }

    override fun detachAdapter(adapter: Adapter) {
        // Cancels that adapter's collection; an adapter that is not attached is ignored.
        attachedAdapters.remove(adapter)?.cancel()
    }

    override fun trackRevenue(event: RevenueEventImpl) = trackRevenue(event as RevenueEvent)

    override suspend fun getMlEvents(): List<String> {
        // Returns an empty list when no ML plugin has been set.
        return mlAnalytics?.getMlEvents() ?: emptyList()
    }

    /**
     * A singleton instance, built through AnalyticsConstructorRef.CONSTRUCTOR.
     */
    companion object FACTORY : SingletonHolder<AnalyticsApi, AnalyticsDi>(
        AnalyticsConstructorRef.CONSTRUCTOR
    )

    data class AnalyticsDi(
        val sessionTracker: SessionTracker
    )
}
