/*
 * Builds one analytics controller from shared app services and forwards every tracking call to it.
 * The init block gets the config, consent, identification, lifecycle and connection instances,
 * wires them into an event info helper, a server events manager, a device info reporter and an
 * event count controller stored in Room, and then creates the controller. The controller gets a
 * consent flow, a config source and three adapters. The four public overrides do nothing but
 * delegate to that controller.
 */
package analytics2

import android.content.Context
import androidx.room.Room
import app.analytics5.AnalyticsController
import app.config.Config
import app.config.ConfigProvider
import app.lifecycle.LifecycleImpl
import app.network.ConnectionManager
import app.analytics.storage.EventInfoConfigStorage
import ads.properties.DeviceInfoReporter
import analytics.csv.EventInfoHelper
import ml.EventCountRepositoryImpl
import ml.MlEventCountControllerImpl
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import consent4.ConsentManager
import identification.Identification
import serverevents.ServerEventsManager
import serverevents.ServerEventsConfigMapper
import app.scope.AppScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import utils.SingletonHolder
import mapping.EventMapper
import analytics.FirebaseAdapter
import analytics.facebook.FacebookAdapter
import kotlinx.coroutines.rx2.asFlow

class AnalyticsAdapter(context: Context) : EventTracker, Initializable, AnalyticsService {

    /**
     * The constructor reference is the factory that SingletonHolder is given, so the shared
     * instance is built from a Context.
     */
    companion object : SingletonHolder<AnalyticsAdapter, Context>(::AnalyticsAdapter)

    /**
     * Assigned once, as the last step of init; each override below calls into it.
     */
    private val impl: AnalyticsController

    init {
        // This one sink is both the server events' eventSender and the device info reporter's
        // properties target.
        val sink: EventSink = Analytics.getInstance()

        val config: ConfigProvider = Config.getInstance(context)
        val consent = ConsentManager.instance.getInstance(context)
        val identification = Identification.getInstance(context)
        val lifecycle = LifecycleImpl.factory.getInstance()

        val connectionManager = ConnectionManager.getInstance(context)
        val eventInfoHelper = EventInfoHelper(
            context = context,
            sessionTracker = lifecycle.sessionTracker,
            analytics = identification,
            preferences = EventInfoConfigStorage(context),
            connectionManager = connectionManager,
            timeProvider = consent
        )

        val serverEventsManager = ServerEventsManager(
            context = context,
            connectionManager = connectionManager,
            consent = consent,
            sessionTracker = lifecycle.sessionTracker,
            configProvider = identification,
            eventSender = sink,
        )
        // The remote config's server events switch: while on, each new session loads the server events.
        config.observeConfig(ServerEventsConfigMapper(), true)
            .onEach { serverEventsManager.eventFlow.emit(it) }
            .launchIn(AppScopes.ioScope)

        val deviceInfoReporter = DeviceInfoReporter(
            context = context,
            properties = sink,
        )

        // Event counts are kept in a Room database file with this name, and the repository gets
        // only its DAO and a mapper.
        val mlEventCountRepository = EventCountRepositoryImpl(
            dao = Room.databaseBuilder(
                context,
                EventsCountDatabase::class.java,
                "easy_analytics_events_count.db"
            ).build().eventCountDao(),
            eventMapper = EventMapper()
        )

        // Takes config from the shared ConfigProvider, events from the event info helper, and
        // stores counts through the repository above.
        val mlEventCountController = MlEventCountControllerImpl(
            configProvider = config,
            eventsProvider = eventInfoHelper,
            repository = mlEventCountRepository
        )

        // Consent comes as an RxJava observable turned into a Flow by asFlow, and config is read
        // through a method reference to the helper's configSource.
        impl = AnalyticsController(
            consent = consent.observeConsent().asFlow(),
            configSource = eventInfoHelper::configSource,
            adapters = setOf(
                // The one Adjust adapter of the process, so attribution hears what analytics sends.
                Modules.instance.getInstance(context).adjust,
                FirebaseAdapter(context, identification),
                FacebookAdapter(context)
            )
        )
    }

    /**
     * Initialization counts as finished once the controller has applied the first consent.
     */
    override suspend fun awaitInitialization() {
        impl.awaitInitialization()
    }

    /**
     * Like flush and track, this has no logic of its own and only passes its arguments to impl.
     */
    override fun logEvent(name: String, value: String?) {
        impl.logEvent(name, value)
    }

    override fun flush() {
        impl.flush()
    }

    override fun track(event: Event) {
        impl.track(event)
    }
}
