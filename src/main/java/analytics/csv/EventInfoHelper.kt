/*
 * Keeps the active event config and refreshes it. Construction starts loading the stored config on
 * the IO scope. It also wires session-start states through SessionStartedFlow, ConsentFlow and
 * ConfigIdFlow into ConfigUpdateJob, which handles each value in turn. applyConfig parses CSV text
 * into an in-memory map and swaps it into configSource, and filterEventNames queries whichever
 * config is current.
 */
package analytics.csv

import android.content.Context
import analytics.event.EventInfo
import analytics.event.EventInfoImpl
import analytics.event.EventPriority
import analytics.module.AnalyticsLogger
import app.analytics.storage.EventInfoConfigStorage
import app.coroutines4.AppScopes
import app.network.ConnectionManager
import app.util.getVersionName
import app.util.isDebuggable
import consent4.ConsentManager
import identification.Identification
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser
import tk.SessionTracker
import tk.SessionTrackerImpl

/**
 * Container for Event Info awareness, network and prefs.
 */
internal class EventInfoHelper(
    val context: Context,
    sessionTracker: SessionTracker,
    val analytics: Identification,
    val preferences: EventInfoConfigStorage,
    connectionManager: ConnectionManager,
    val timeProvider: ConsentManager
) {

    val configFilePath: String = "sdk/analytics_events.csv"
    val configLoader: EventInfoConfigLoader

    /** Completed with the result of loading the stored (or bundled) config at start. */
    val storedConfigLoad = CompletableDeferred<Result<Unit>>()

    /** The start-up load of the stored config; joined by readers that need the event names. */
    val scope: Job
    /**
     * Starts empty and is replaced as a whole by applyConfig, never edited in place, so until then
     * filterEventNames returns an empty set.
     */
    public var configSource: EventInfoConfigSource = InMemoryEventInfoConfig(emptyMap())


    init {
        // The app version name serves as the loader's appInstanceId, so it becomes a path segment
        // of the config URL.
        configLoader = EventInfoConfigLoader(context, connectionManager, context.getVersionName(), preferences)

        val appScope = AppScopes.ioScope
        val initialConfigJob = StoredConfigLoader(this@EventInfoHelper)
        scope = appScope.launch { initialConfigJob(this) }

        // Only sessionTracker states equal to STATE_STARTED reach SessionStartedFlow.
        val screenFlow = SessionStartedFlow(
            sessionTracker.stateFlow.filter { it == SessionTrackerImpl.STATE_STARTED }, connectionManager
        )

        val eventNameFlow = ConsentFlow(screenFlow, this@EventInfoHelper)
        val flow = ConfigIdFlow(eventNameFlow, this@EventInfoHelper)
        val configUpdateJob = ConfigUpdateJob(this@EventInfoHelper)
        // onEach waits for configUpdateJob to return before taking the next value, so updates
        // never overlap within this collection, which lasts as long as the IO scope.
        flow.onEach { configUpdateJob(it) }.launchIn(appScope)
    }

    fun filterEventNames(predicate: (EventInfo) -> Boolean): Set<String> {
        // Reads configSource once, so a swap during the call cannot mix two configs; the result
        // holds the event names whose EventInfo passes predicate.
        return configSource.events.filterValues { predicate(it) }.keys
    }

    /**
     * The CSV is stored and swapped in only after it parses fully, so a bad file leaves the
     * current config and stored copy untouched. Only a config from the network ([sendData]) is
     * stored.
     */
    fun applyConfig(str: String, sendData: Boolean) {
            val eventInfoHelper = this
            val updateLocal = sendData
            val csv = str.trim()
            // Any failure, whether a read error or a header missing a required column, ends up in
            // result instead of escaping here.
            val result = runCatching {
                parseConfigCsv(csv)
            }
            val configSource = result.getOrNull()
            if (configSource != null) {
                if (updateLocal) {
                    eventInfoHelper.preferences.saveEventInfoConfig(csv)
                }
                eventInfoHelper.configSource = configSource
            }

            result.exceptionOrNull()?.let {
                val log = AnalyticsLogger
                if (log.isEnabled) {
                    log.javaLogger.log(Level.WARNING, "[EventInfoConfig] cannot parse csv: $it")
                }
                // Debuggable builds rethrow the error after logging; other builds only log it and
                // keep the previous config.
                if (eventInfoHelper.context.isDebuggable()) throw it
            }
    }

    private companion object {

        /**
         * Example: header event_name,gdpr,adjust_token,adjust,facebook,firebase,ets,immediate with
         * row purchase,1,tok,1,0,1,0,0 maps purchase to services {adjust, firebase}, adjustToken
         * tok, gdprEvent true, immediate false, ml false and DEFAULT priority.
         */
        private fun parseConfigCsv(csv: String): InMemoryEventInfoConfig {
            // First record is the header row
            val format = CSVFormat.DEFAULT.builder()
                .setDelimiter(',')
                .setHeader()
                .setSkipHeaderRecord(true)
                .build()

            val map = mutableMapOf<String, EventInfo>()
            val input = ByteArrayInputStream(csv.toByteArray())
            val parser = CSVParser(InputStreamReader(input), format)
            for (record in parser) {
                // These eight columns are required: if the header lacks one, get throws and the
                // whole parse fails, while ml and anon below may be absent.
                val eventName = record.get("event_name")
                val allowGdpr = record.get("gdpr")
                val adjustEventToken = record.get("adjust_token")
                val adjust = record.get("adjust")
                val facebook = record.get("facebook")
                val firebase = record.get("firebase")
                val ets = record.get("ets")
                val immediate = record.get("immediate")
                val ml = if (record.isMapped("ml")) record.get("ml") else ""
                val anon = if (record.isMapped("anon")) {
                    val anonValue = record.get("anon")
                    // An anon value matching no EventPriority falls back to DEFAULT instead of
                    // failing.
                    EventPriority.entries.firstOrNull { it.value == anonValue } ?: EventPriority.DEFAULT
                } else {
                    EventPriority.DEFAULT
                }

                val services = mutableSetOf<String>()
                // Each flag is on only when the cell is exactly "1"; values such as "true", " 1"
                // or an empty cell leave it off.
                if ("1" == adjust) {
                    services += "adjust"
                }
                if ("1" == facebook) {
                    services += "facebook"
                }
                if ("1" == firebase) {
                    services += "firebase"
                }
                if ("1" == ets) {
                    services += "ets"
                }

                val eventInfo = EventInfoImpl(
                    services = services,
                    adjustToken = adjustEventToken,
                    gdprEvent = "1" == allowGdpr,
                    immediate = "1" == immediate,
                    ml = "1" == ml,
                    extension = anon
                )

                // Rows with an empty name are logged and dropped; a repeated name overwrites the
                // earlier row's entry.
                if (eventName.isNullOrEmpty()) {
                    val log = AnalyticsLogger
                    if (log.isEnabled) {
                        log.javaLogger.log(Level.WARNING, "[EventInfoConfig] Invalid csv record: $record")
                    }

                } else map[eventName] = eventInfo
            }

            return InMemoryEventInfoConfig(map)
        }
    }
}
