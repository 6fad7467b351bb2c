/*
 * Connects the stored product metrics to triggers, one per metric, and serves the product-facing
 * API for registering, changing, resetting and unregistering those metrics. The triggers live in a
 * shared concurrent map keyed by TriggerId. Each watched trigger has its collecting Job recorded
 * in triggerJobs, so unregistering a metric can cancel it. Construction has a set order: it builds
 * triggers for the metrics already stored, may switch on start-session mode, hands itself to the
 * config source, and then feeds every config emission to ConfigUpdateListener. Reads and writes of
 * metric values are gated on triggerState.enabled, while updateConfig is gated on the stored
 * triggersEnabled preference instead.
 */
package metrics.triggers

import android.content.Context
import app.config.ConfigProvider2
import app.coroutines.CoroutineConfig
import app.network.MetricsProvider
import app.prefs.Preference
import app.prefs.PrefValueWithDefault
import app.prefs.SharedPreferenceStore
import app.util.getSharedPrefs
import com.lorrafen.metrics.unity.ProductMetricsApi
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import metrics.EventId
import metrics.MetricsRepository
import metrics.config.TriggersConfigMapper
import metrics.coroutines.MetricsScope
import metrics.log.MetricsLog as logs
import app.metrics.DoubleStoredValue
import app.metrics.IntStoredValue
import app.metrics.StringStoredValue
import valrivik.SessionState
import valrivik.SessionTracker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The one instance serves both as the product metrics API and as a MetricsProvider, whose
 * getMetrics hands out the current trigger values as JSON.
 */
internal class ConfigTriggerManager(
    context: Context,
    internal val configSource: ConfigProvider2,
    internal val sessionTracker: SessionTracker,
    internal val metricsStore: MetricsRepository,
) : ProductMetricsApi,
    MetricsProvider {

    /**
     * SupervisorJob keeps a failed trigger check from cancelling the other trigger jobs in this
     * scope, and uncaught failures go to ConfigExceptionHandler.
     */
    internal val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + CoroutineConfig.ioDispatcher + ConfigExceptionHandler())

    /**
     * watchProductMetrics reads this flag to decide whether a newly built trigger is watched
     * straight away or left for the start path.
     */
    internal val started = AtomicBoolean(false)

    /**
     * A shared preferences file of its own, separate from the metric values held in metricsStore.
     */
    internal val preferences = SharedPreferenceStore(
        context.getSharedPrefs("com.lorrafen.ads.CONFIG_TRIGGERS_LT"),
        MetricsScope
    )

    /**
     * Defaults to false, so updateConfig does nothing until this preference has been stored as
     * true.
     */
    internal val triggersEnabled: Preference<Boolean> =
        preferences.getBoolean(key = "triggers_enabled", default = false)

    // Default mapped config with the stored enabled flag
    internal var triggerState = TriggersConfigMapper().map(null)
        .copy(enabled = (triggersEnabled as PrefValueWithDefault<Boolean>).get())

    /**
     * Holds a session id, 0 when never stored; init and enableStartValriVikMode both compare it
     * with sessionTracker ids.
     */
    internal val startSessionNsId: Preference<Int> = preferences.intPreference(0, "start_session_ns_id")

    /**
     * Holds at most one trigger per TriggerId, which is what makes repeated calls to
     * watchProductMetrics skip metrics that already have a trigger.
     */
    internal val triggers: ConcurrentHashMap<TriggerId, Trigger<*>> by lazy {
        ConcurrentHashMap<TriggerId, Trigger<*>>()
    }

    /**
     * Returns the live map itself behind a read-only type, so callers see triggers added or
     * removed later.
     */
    internal fun getTriggers(): Map<TriggerId, Trigger<*>> = triggers

    /**
     * Keyed by the trigger object, so unregistering can find the Job once the trigger has been
     * taken out of triggers.
     */
    private val triggerJobs = ConcurrentHashMap<Trigger<*>, Job>()

    /**
     * watchProductMetrics has to run first, because start-session mode below only switches on
     * triggers that already exist.
     */
    init {
        watchProductMetrics()

        // If application was started in valriVik
        // We should activate metrics for current session and disable them on next.
        if ((startSessionNsId as PrefValueWithDefault<Int>).get() == sessionTracker.getSession().id) {
            logs.c { "[ConfigTrigger] enable StartSessionMode for ValriVik" }
            // Example: stored id 7 and current session 7 turn on every trigger built so far; a
            // later session 8 turns them off again in enableStartValriVikMode.
            triggers.values.forEach { it.onEnabledChanged(true) }
            enableStartValriVikMode()
        }

        configSource.setComponents(this)

        // Collected in MetricsScope rather than in this manager's scope.
        configSource.observeConfig(TriggersConfigMapper(), false)
            .onEach(ConfigUpdateListener(this)::invoke)
            .launchIn(MetricsScope)
    }

    /**
     * Iterates over a snapshot (toList) of the stored values, so metrics registered concurrently
     * wait for the next call; the method is called again after each registerProductMetrics.
     */
    internal fun watchProductMetrics() {
        metricsStore.metricsById.values.toList().forEach { metric ->
            val key = metric.id.key
            val triggerId = TriggerId.ProductTriggerId(key)
            if (triggers[triggerId] == null) {
                // The enum ordinal picks the trigger type (0 Int, 1 Double, 2 Config), so
                // reordering the metric type enum changes which trigger is built.
                @Suppress("UNCHECKED_CAST")
                val newTrigger: Trigger<*> = when ((metric.id as EventId.ProductMetricId).type.ordinal) {
                    // A cast that does not match the ordinal throws ClassCastException, and
                    // nothing here catches it; the same is true of the ProductMetricId cast above.
                    0 -> {
                        IntTrigger(
                            metric as IntStoredValue,
                            triggerId
                        )
                    }
                    1 -> {
                        DoubleTrigger(
                            metric as DoubleStoredValue,
                            triggerId
                        )
                    }
                    2 -> ConfigTrigger(
                        metric as StringStoredValue,
                        triggerId
                    )
                    else -> throw NoWhenBranchMatchedException()
                }

                // Stored before watching, so the trigger is visible in the map even if starting
                // its job fails.
                triggers[triggerId] = newTrigger

                // Triggers are checked only while started; ConfigUpdateListener watches every
                // trigger on start.
                if (started.get()) {
                    watchTrigger(newTrigger)
                }
                logs.d { "[ConfigTrigger] [Product] Watch new metric: $key" }
            }
        }
    }

    /**
     * Checks each result of [trigger] against the current triggers config, in [scope].
     */
    internal fun <T : Any> watchTrigger(trigger: Trigger<T>) {
        // Calling this twice for the same trigger overwrites the recorded Job with the newer one.
        triggerJobs[trigger] = trigger.results()
            .onEach(TriggerCheckCoroutine(this, trigger)::invoke)
            .launchIn(scope)
    }

    /**
     * Example: stored id 7; session 8 emitted as STARTED passes the filter and switches every
     * current trigger off, while 7, or a non-STARTED state, is dropped; distinctUntilChanged
     * suppresses an equal repeat.
     */
    internal fun enableStartValriVikMode() {
        sessionTracker.getSessionFlow()
            .filter { it.state == SessionState.STARTED && it.id != startSessionNsId.get() }
            .distinctUntilChanged()
            .onEach {
                logs.d { "[ConfigTrigger] New valriVik. Disable StartSessionMode for ValriVik" }
                triggers.values.forEach { it.onEnabledChanged(false) }
            }.launchIn(scope)
    }

    /**
     * Gives null for a null map, a missing key, or a value that is not an array, because
     * asJsonArray throws there and runCatching turns that into null.
     */
    internal fun Map<String, JsonElement?>?.parseTriggered(): JsonArray? {
        return kotlin.runCatching {
            this?.get("triggered")?.asJsonArray
        }.getOrNull()
    }

    /**
     * Entries with null values are removed before the fetch, and any failure from fetchConfig is
     * caught and discarded.
     */
    internal suspend fun updateConfigIgnoreError(body: Map<String, JsonElement?>?,
        applyNow: Boolean) {
        logs.d { "[ConfigTrigger] [CALL] updateConfigIgnoreError($applyNow)" }
        @Suppress("UNCHECKED_CAST")
        val keyPair = body?.filterValues { it != null } as Map<String, JsonElement>?
        kotlin.runCatching { configSource.fetchConfig(applyNow, false, keyPair) }
    }

    /**
     * Returns null while triggers are disabled; otherwise every trigger writes into one shared
     * object, which stays empty if there are no triggers.
     */
    override fun getMetrics(): JsonObject? {
        if (!triggerState.enabled) {
            return null
        }
        val metrics = JsonObject()
        triggers.values.forEach { trigger ->
            trigger.writeTo(metrics)
        }
        logs.d { "getMetrics: $metrics" }
        return metrics
    }

    /**
     * Example: delta "1.5" on an Int metric throws NumberFormatException, which is logged; an
     * unknown key does nothing, and a String metric is replaced rather than added to.
     */
    override fun incProductMetric(key: String, delta: String) {
        if (triggerState.enabled) {
            metricsStore.findMetric(key)?.run {
                kotlin.runCatching {
                    when (this) {
                        is IntStoredValue -> add(delta.toInt())
                        is DoubleStoredValue -> add(delta.toDouble())
                        is StringStoredValue -> update(delta)
                        else -> {}
                    }
                }.exceptionOrNull()
                    ?.apply {
                        logs.e(this) { "Failed to increment metric $key" }
                    }
            }
        } else {
            logs.d { "[ConfigTrigger] [Product] Skip inc. Triggers are disabled" }
        }

    }

    /**
     * Each element is parsed inside map before any registration happens, so one element that fails
     * to parse registers none of the batch.
     */
    override fun registerProductMetrics(metricsJson: String) {
        with(metricsStore) {
            kotlin.runCatching {

                val metricsJsonArray = JsonParser.parseString(metricsJson).asJsonArray

                // A metric whose key is already registered is skipped, keeping its current stored
                // value.
                val existingMetrics = metricsById.keys

                val newJsons = JsonArray()
                metricsJsonArray
                    .map { it to metricParser.parse(it) }.filterNot {
                        it.second.key in existingMetrics
                    }
                    .forEach {
                        // register metric
                        metricsById[it.second.key] = metricMapper.value.create(it.second)
                        // keep json to save
                        newJsons.add(it.first)
                    }

                // Appends to the array already saved, or starts a new one when nothing is saved;
                // saved [a] plus new [b] gives [a, b].
                if (newJsons.isEmpty.not()) {
                    productMetricsJson.apply {
                        val savedJson = get()
                        val jsonArray = if (savedJson != null) {
                            JsonParser.parseString(savedJson).asJsonArray
                        } else {
                            JsonArray()
                        }.plus(newJsons)
                        set(jsonArray.toString())
                    }

                    logs.i { "New product metrics saved. Metrics: ${metricsById.keys}" }
                } else {
                    logs.i { "No new product metrics passed" }
                }
            }.exceptionOrNull()?.apply {
                logs.e(this) {
                    "Invalid JSON with metrics from product: $metricsJson"
                }
            }
        }
        // Runs even when the JSON above was invalid, and builds triggers for any metric that has
        // none yet.
        watchProductMetrics()
    }

    override fun resetProductMetrics() {
        logs.i { "[ConfigTrigger] Call Reset product metrics" }
        // Triggers are left in place, and only the stored values are reset.
        metricsStore.resetAll()
    }

    /**
     * Unlike incProductMetric, every type, numbers included, is overwritten with the parsed value.
     */
    override fun setProductMetricValue(key: String, value: String) {
        if (triggerState.enabled) {
            metricsStore.findMetric(key)?.run {
                kotlin.runCatching {
                    when (this) {
                        is IntStoredValue -> update(value.toInt())
                        is DoubleStoredValue -> update(value.toDouble())
                        is StringStoredValue -> update(value)
                        else -> {}
                    }
                }.exceptionOrNull()
                    ?.apply {
                        logs.e(this) {
                            "Failed to set metric value: $key, $value"
                        }
                    }
            }
        } else {
            logs.d { "[ConfigTrigger] [Product] Skip set. Triggers are disabled" }
        }
    }

    override fun unregisterProductMetric(key: String) {
        logs.i { "[ConfigTrigger] Call Unregister product metric $key" }

        metricsStore.apply {
            kotlin.runCatching {
                val jsonStr = productMetricsJson.get()
                val jsonArray = JsonParser.parseString(jsonStr as String).asJsonArray
                val iterator = jsonArray.iterator()
                var modified = false

                while (iterator.hasNext()) {
                    // Every saved entry whose "key" matches is removed; entries without a "key"
                    // field give null and are kept.
                    if (iterator.next().asJsonObject["key"]?.asString == key) {
                        iterator.remove()
                        modified = true
                    }
                }

                // Runs only if the saved JSON was read and parsed without an exception, because it
                // sits inside the same runCatching.
                val removeMetric = metricsById.remove(key)

                // delete storage
                removeMetric?.delete()

                if (modified) {
                    productMetricsJson.set(jsonArray.toString())
                    logs.i { "Metric $key unregistered" }
                } else {
                    logs.i { "Metric $key not found" }
                }

            }.exceptionOrNull()
                ?.apply {
                    logs.w(this) {
                        "Invalid saved JSON with metrics: ${productMetricsJson.get()}"
                    }
                }
        }

        // Runs whatever happened above; it drops the trigger and cancels its Job if one was
        // recorded.
        triggers.remove(TriggerId.ProductTriggerId(key))?.let { triggerJobs.remove(it)?.cancel() }
    }

    override fun updateConfig() {
        // Checks the stored preference, not triggerState.enabled, which gates the metric reads and
        // writes.
        if (!triggersEnabled.get()) {
            logs.i { "[ConfigTrigger] Skip update config from product: Disabled" }
            return
        }

        // Tags the request with "product" as the trigger source and asks for the config to be
        // applied at once.
        val body = mapOf("triggered" to JsonArray().apply { add("product") })
        scope.launch {
            updateConfigIgnoreError(body, true)
        }.run {
            // AgateManagerImpl receives this manager and the same body, and runs when the launched
            // job completes, however it ends.
            invokeOnCompletion(AgateManagerImpl(this@ConfigTriggerManager, body))
        }
    }

}
