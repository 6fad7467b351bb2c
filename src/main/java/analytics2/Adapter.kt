/*
 * Runs each analytics service behind a queue. track puts events into an unbounded channel, and one
 * collector on the IO scope takes them in order, waiting first for unpause and then for the
 * initialization deferred. init switches the state from NOT_INITIALIZED to INITIALIZING once and
 * calls the subclass's initialize. A watcher then sets INIT_SUCCESS or INIT_FAILED, so the
 * deferred must be completed, or queued events and the state wait forever.
 */
package analytics2

import analytics.event.EventInfo
import analytics.event.RevenueEvent
import android.content.Context
import app.coroutines4.AppScopes
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import consent4.ConsentStatus
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * One analytics service events go to. It starts paused and not initialized: tracked events wait
 * until it is unpaused and its initialization has ended, then go to the service while it is
 * enabled and [shouldTrackEvent] lets them.
 */
abstract class Adapter(val id: AdapterId, val supportsGdpr: Boolean) {

    enum class State { NOT_INITIALIZED, INITIALIZING, INIT_SUCCESS, INIT_FAILED }

    val name: String get() = id.value

    val state = AtomicReference(State.NOT_INITIALIZED)

    /** Completed by [initialize] with its result. */
    val initialization = CompletableDeferred<Result<Unit>>()

    /**
     * Already true while INITIALIZING, so it means init was called, not that it succeeded.
     */
    val isInitialized: Boolean get() = state.get() != State.NOT_INITIALIZED

    /** No service needs gdpr approval before sending here. */
    open val isGdprRequired: Boolean = false

    @Volatile
    var isEnabled: Boolean = false
        private set

    /**
     * Only unpause changes it, so once it is false every later event passes this wait at once.
     */
    private val paused = MutableStateFlow(true)
    /**
     * With unlimited capacity, trySend in track never drops an event for lack of room.
     */
    private val events = Channel<CustomEvent>(Channel.UNLIMITED)

    init {
        val send = SendEventToAdapter(this)
        val onError = TrackingErrorHandler(this)
        events.receiveAsFlow()
            .onEach { event ->
                paused.first { !it }
                // A failed or cancelled initialization becomes a failure, and the event is
                // dropped, not retried; events that come while disabled or filtered out are
                // dropped too.
                val result = runCatching { initialization.await() }.getOrElse { Result.failure(it) }
                if (result.isSuccess && isEnabled && shouldTrackEvent(event)) {
                    try {
                        send(event)
                    } catch (e: Exception) {
                        // Catching here keeps the collector alive, so one failing send does not
                        // stop the events after it.
                        onError(e)
                    }
                }
            }
            .launchIn(AppScopes.ioScope)
    }

    /** Starts the service once; later calls do nothing. */
    fun init() {
        // compareAndSet lets only one of several concurrent calls start the service.
        if (state.compareAndSet(State.NOT_INITIALIZED, State.INITIALIZING)) {
            AppScopes.ioScope.launch {
                val result = runCatching { initialization.await() }.getOrElse { Result.failure(it) }
                state.set(if (result.isSuccess) State.INIT_SUCCESS else State.INIT_FAILED)
            }
            // Called after the watcher is launched, on the caller's thread.
            initialize()
        }
    }

    fun track(event: CustomEvent) {
        events.trySend(event)
    }

    fun unpause() {
        paused.value = false
    }

    open fun enable() {
        isEnabled = true
    }

    open fun disable() {
        isEnabled = false
    }

    protected abstract fun initialize()

    abstract fun updateConsent(consent: ConsentStatus)

    open fun shouldTrackEvent(event: CustomEvent): Boolean = true

    abstract fun sendEvent(event: Event, eventInfo: EventInfo)

    abstract fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo)

    abstract suspend fun deleteData(context: Context)
}
