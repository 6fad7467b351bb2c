/*
 * Keeps the app's remote config up to date and lets other code observe it. A singleton runs a
 * startup coroutine: it builds its components, waits for identification, a started session and the
 * `setLoaded` gate, then sends a first request. After that, requests run again on each session
 * start, on reconnection and on A/B changes. Each successful request stores the config, emits on a
 * shared update flow and may start a LanviTec request. Observers re-read the stored config on each
 * emission. Request guards throw `IllegalStateException`; background callers only log that
 * message.
 */
package app.config

import android.content.Context
import android.os.SystemClock
import app.abtest2.AbTestParams
import ads.networks.config.ConfigDto
import app.analytics.ConfigAnalytics
import app.config.analytics.AdsAnalytics
import config.id.ConfigIdMapper
import config2.ConfigLogger
import app.config.module.ConfigModule
import app.config.settings.ConfigManager
import app.config.settings.SessionProvider
import app.config.settings.ConfigResult
import app.config.utils.ConfigValues
import adjust.attribution.AdjustAttributionCache
import analytics.adconfig.AdConfigAnalytics
import analytics.listeners.CompositeEventListener
import analytics2.Analytics
import analytics2.AnalyticsFacade
import app.config.web.RepositoryHolder
import app.config.web.sendConfigRequest
import app.lifecycle.LifecycleImpl
import app.network.ConnectionManager
import metrics.triggers.ConfigTriggerManager
import app.config.web.ConfigRequestManager
import app.config.web.RequestResult
import app.connectivity.ConfigPreferences
import bratazo.LanviTecConfigDto
import identification.Identification
import app.modules.ModuleRegistry
import app.network.MetricsProvider
import privacy.ConsentProvider
import privacy.RegionProvider
import app.scope.AppDispatchers
import app.scope.AppScopes
import app.session.Session
import singleton.SingletonHolder
import com.lorrafen.lanvitec.config.ConfigDeserializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class Config private constructor(context: Context) :
    ConfigProvider, ConfigProvider2 {

    /**
     * Allows one unforced request per session; set after a successful request and cleared each
     * time the session state becomes 101.
     */
    private var configUpdated: Boolean = false
    /**
     * Set once identification has been awaited, whether it succeeded or failed; requests throw
     * until then.
     */
    private var identified: Boolean = false
    /**
     * Passed with every config request and exposed as `configProvider`.
     */
    private var privacyState: AbTestParams? = null
    /**
     * Cast to `ConfigTriggerManager` for requests, so any other implementation is sent as null;
     * also supplies metrics for interrupted-request logs.
     */
    private var triggerConfig: MetricsProvider? = null
    private var consentProvider: ConsentProvider? = null
    private var regionProvider: RegionProvider? = null

    private val sessionTracker by lazy { Session.get() }
    private val configLoader by lazy { Identification.getInstance() }
    private val configManager by lazy { ConfigPreferences(context) }
    private val preferences = SessionProvider(context)
    private val adManager by lazy { ConfigManager(context) }
    private val lanviTecStorage by lazy { SendLanviTecRequestAction(this) }
    private val metricsReporter by lazy { AdsAnalytics(this) }
    private val adjustTracker by lazy { ConfigAnalytics() }
    /**
     * Kept as a `Lazy` rather than `by lazy`, so callers read `.value`; it also holds
     * `lastRequestTime` for the 10-second throttle.
     */
    internal val configCache = lazy {
        val lifecycle = LifecycleImpl.factory.getInstance()
        ConfigRequestManager(
            context, ConnectionManager.getInstance(context), lifecycle.sessionTracker, lifecycle.newSessionTracker,
            adManager, AdConfigAnalytics(CompositeEventListener(emptySet())), Identification.getInstance(context),
            RepositoryHolder(AdjustAttributionCache(context)), Analytics.FACTORY.getInstance() as AnalyticsFacade
        )
    }

    /**
     * Gate for all requests, changed only by `setLoaded`.
     */
    private val requestEnabled = AtomicBoolean(false)
    /**
     * Awaited by the startup coroutine before the first request; only `setLoaded` completes it.
     */
    private val updateMutex = CompletableDeferred<Unit>()
    /**
     * Completed once the lazy components are built, before identification is awaited.
     */
    internal val startupMutex = CompletableDeferred<Unit>()
    private val requesting = AtomicBoolean(false)
    /**
     * Has no replay, so a late subscriber misses earlier emissions; the observe flows emit once on
     * their own before following it.
     */
    private val updateEvents = MutableSharedFlow<Unit>()
    private val configUpdates: SharedFlow<Unit> = updateEvents

    /**
     * Runs the config requests started in the background; `awaitRequests` also waits on it.
     */
    private val adsEnabledState = MultiRequestManager<Boolean>("Config:")
    internal val lanviTecState = MultiRequestManager<Unit>("Lanvitec:")

    /**
     * Registers a new `ConfigModule` each time a `Config` is constructed.
     */
    init {
        ModuleRegistry.modules.add(ConfigModule())
    }

    internal val initJob: Job = AppScopes.appScope.launch {
        ConfigLogger.config { "Config initialization started" }
        initComponents()
        startupMutex.complete(Unit)

        // A failure or exception here is swallowed so startup still continues.
        runCatching { configLoader.awaitIdentificationFullComplete() }
        identified = true

        ConfigLogger.config { "Config initialization: wait for session start" }
        // 101 is the state of a started session
        sessionTracker.sessionFlow().filter { it.state == 101 }.first()

        ConfigLogger.config { "Config initialization: wait for agate" }
        // Suspends until `setLoaded` is called for the first time, with either value.
        updateMutex.await()

        // Launched separately so the startup coroutine can cap its wait on it with a timeout; its
        // errors are only logged.
        val firstConfigRequestJob = AppScopes.ioScope.launch {
            runCatching {
                ConfigLogger.config { "Config initialization: request config" }
                fetchConfig()
            }.onFailure { error ->
                error.message?.let { message -> ConfigLogger.config { message } }
            }
        }

        // A session entering state 101 starts a new "once per session" window, so the flag is
        // cleared before an unforced request.
        sessionTracker.currentSession.stateFlow()
            .onEach { state ->
                if (state == 101) {
                    configUpdated = false
                    updateConfigIgnoreResult(false, false, true)
                }
            }
            .launchIn(AppScopes.appScope)

        // `drop(1)` skips the current value, so only later changes to true, such as a reconnect,
        // trigger a request.
        configManager.connectionFlow()
            .drop(1)
            .filter { it }
            .onEach { updateConfigIgnoreResult(false, false, true) }
            .launchIn(AppScopes.appScope)

        // Initialization finishes when the first request ends or after ConfigTimeouts.timeout,
        // whichever comes first.
        withTimeoutOrNull(ConfigTimeouts.timeout) {
            firstConfigRequestJob.join()
        }

        ConfigLogger.config { "Config initialization finished" }
    }

    /**
     * Publishes the config id as the global analytics param `p_conf_id`, but only after the first
     * requests finish and only when the id changes.
     */
    init {
        observeConfig(ConfigIdMapper(), true)
            .filter { it.configId != null }
            .distinctUntilChanged()
            .onEach { adjustTracker.setGlobalParam("p_conf_id", it.configId) }
            .launchIn(AppScopes.appScope)
    }

    /**
     * Reading each lazy property forces its construction, so the costly setup runs off the
     * caller's thread.
     */
    private suspend fun initComponents() {
        // Creates the lazy components on the background dispatcher
        withContext(AppDispatchers.background) {
            configManager
            adManager
            lanviTecStorage
        }
    }

    /**
     * Waits for the config requests first and then for LanviTec.
     */
    private suspend fun awaitRequests() {
        adsEnabledState.await()
        lanviTecState.await()
    }

    /**
     * Bursts of A/B applies within 300 ms collapse into one forced update, which waits for startup
     * and interrupts any running request.
     */
    override fun setAbApplyFlow(abApplyFlow: Flow<Unit>) {
        AppScopes.ioScope.launch {
            abApplyFlow.debounce(300L).collect {
                initJob.join()
                ConfigLogger.fine { "A/B apply detected: update config" }
                updateConfigIgnoreResult(true, true, false)
            }
        }
    }

    override fun setConfigId(value: String?) {
        ConfigLogger.info { "SandboxId received: $value" }
        // `apply` writes asynchronously; on Android a null value removes the key.
        adManager.prefs.edit().putString("sandbox_id", value).apply()
    }

    @Throws(IllegalStateException::class)
    override suspend fun fetchConfig(
        avoidCacheResponse: Boolean,
        checkPrivacyChanges: Boolean,
        keyPair: Map<String, JsonElement>?
    ): Boolean {
        // `avoidCacheResponse` becomes `forceRequest`, `checkPrivacyChanges` becomes `hasConsent`,
        // and interruptions are reported; guard failures propagate to the caller.
        return withContext(AppDispatchers.background) {
            requestConfigUpdate(avoidCacheResponse, checkPrivacyChanges, true, keyPair)
        }
    }

    override fun getConfigFlow(): SharedFlow<Unit> {
        return configUpdates
    }

    /**
     * Before the gate opens, the flag is raised first so the `getAndSet` below sees true and
     * starts no extra update. The first request comes from startup instead. For example, calling
     * `setLoaded(false)` and later `setLoaded(true)` sees a false-to-true change, so a forced
     * update runs.
     */
    override fun setLoaded(enable: Boolean) {
        val requestEnabled = requestEnabled
        val updateMutex = updateMutex

        if (enable && !updateMutex.isCompleted) {
            requestEnabled.set(true)
        }

        val previousEnabled = requestEnabled.getAndSet(enable)
        if (!previousEnabled && enable) {
            ConfigLogger.config { "Config allowed again: updating config" }
            updateConfigIgnoreResult(true, true, true)
        }

        // Completing an already completed deferred has no effect, so only the first call releases
        // startup.
        updateMutex.complete(Unit)
    }

    override fun setPrivacyState(provider: AbTestParams) {
        this.privacyState = provider
    }

    /**
     * Launched so it can be called from non-suspending code and from a cancelled coroutine.
     */
    override fun onConfigRequestInterrupted(keyPair: Map<String, JsonElement>?) {
        AppScopes.appScope.launch {
            val metrics = triggerConfig?.getMetrics()
            metricsReporter.logAdConfigUpdated(RequestResult.Failed.Interrupted, keyPair, metrics, null)
        }
    }

    /**
     * Works like `observeConfig`, but always waits for the first requests and parses the stored
     * LanviTec JSON with the given deserializer.
     */
    override fun loadConfig(deserializer: ConfigDeserializer): Flow<LanviTecConfigDto> {
        val gson = GsonBuilder()
            .registerTypeAdapter(LanviTecConfigDto::class.java, deserializer)
            .create()
        // The first emission triggers an initial read, and each later one is a config update.
        return flow {
            awaitRequests()
            emit(Unit)
            emitAll(configUpdates)
        }.transformLatest {
            // `transformLatest` cancels a read still in progress when a newer update arrives.
            emit(gson.fromJson(adManager.getLanviTecJson(), LanviTecConfigDto::class.java))
        }.filterNotNull()
    }

    /**
     * Maps the stored config on subscription and again after each update; null results from the
     * mapper are dropped.
     */
    override fun <T : Any> observeConfig(mapper: ResponseMapper<T>, waitForRequest: Boolean): Flow<T> {
        return flow {
            if (waitForRequest) awaitRequests()
            emit(Unit)
            emitAll(configUpdates)
        }.transformLatest {
            emit(mapper.map(adManager.getConfig()))
        }.filterNotNull()
    }

    /**
     * Only logs the reset; no stored state is cleared here.
     */
    override fun reset() {
        metricsReporter.logAdConfigUpdated(RequestResult.NotSent.Reset, null, null, null)
    }

    override fun setComponents(triggers: MetricsProvider) {
        this.triggerConfig = triggers
    }

    /**
     * Checks run from cheapest rejection to throttling. A cancelled coroutine returns false
     * instead of throwing.
     */
    @Throws(IllegalStateException::class)
    private suspend fun requestConfigUpdate(
        forceRequest: Boolean,
        hasConsent: Boolean,
        notifyInterrupted: Boolean,
        keyPair: Map<String, JsonElement>?
    ): Boolean {
        ConfigLogger.fine {
            "Request config update. force: $forceRequest, withRetry: $hasConsent"
        }

        if (!requestEnabled.get()) {
            throw IllegalStateException("Config request is blocked. Ignore")
        }

        if (!sessionTracker.currentSession.isActive) {
            throw IllegalStateException("Session is not active. Ignore")
        }

        if (!identified) {
            throw IllegalStateException("Identification is not finished. Ignore")
        }

        if (!currentCoroutineContext().isActive) {
            ConfigLogger.config { "Config coroutine cancelled. Ignore" }
            if (notifyInterrupted) {
                onConfigRequestInterrupted(keyPair)
            }
            return false
        }

        // Forced requests skip both the per-session limit and the throttle.
        if (!forceRequest) {
            if (configUpdated) {
                throw IllegalStateException("Config already was updated on this session. Ignore")
            }
            // For example, a last request 7000 ms ago is under 10000 ms, so the request is
            // rejected; the message reports 10 s.
            if (SystemClock.elapsedRealtime() - configCache.value.lastRequestTime < 10000L) {
                throw IllegalStateException("Config request was send less than ${TimeUnit.MILLISECONDS.toSeconds(10000L)}s ago. Ignore")
            }
        }

        ConfigLogger.info { "Requesting config" }
        return runCatching {
            val result = configCache.value.sendConfigRequest(triggerConfig as? ConfigTriggerManager, keyPair, notifyInterrupted, privacyState, hasConsent)
            configUpdated = true
            // Suspends until current subscribers take the event, so observers re-read the config
            // before LanviTec is updated.
            updateEvents.emit(Unit)
            requesting.set(false)
            // If the result is not a success, the config already stored is used.
            val config = if (result is ConfigResult.Success) result.newConfig else adManager.getConfig()
            updateLanviTecConfig(config)
            result.isChanged
        }.onFailure { error ->
            if (notifyInterrupted && error is CancellationException) {
                onConfigRequestInterrupted(keyPair)
            }
        }.getOrThrow()
    }

    /**
     * Called only after a completed request, with the new or stored config.
     */
    private suspend fun updateLanviTecConfig(config: ConfigDto?) {
        ConfigLogger.fine { "Request LanviTec config update" }
        val lanviTec = config?.ads?.lanviTec
        val enabled = ConfigValues.toBoolean(true, lanviTec?.enabled)
        // Stored before the checks below, so it is updated even when the LanviTec request itself
        // is skipped.
        preferences.isAdsEnabled = ConfigValues.toBoolean(true, lanviTec?.adsEnabled)

        if (!requestEnabled.get()) {
            ConfigLogger.warning { "LanviTec config request is blocked. Ignore" }
            return
        }
        // Clearing the stored LanviTec config leaves `loadConfig` observers with an empty JSON
        // object.
        if (!enabled) {
            ConfigLogger.config { "LanviTec disabled in Ads config. Clear cache" }
            adManager.saveLanviTecConfig("", "{}")
            return
        }
        if (!sessionTracker.currentSession.isActive) {
            ConfigLogger.config { "Session is not active. Ignore" }
            return
        }
        // Started without waiting, so the config request returns without waiting for LanviTec.
        AppScopes.ioScope.launch {
            lanviTecStorage()
        }
    }

    /**
     * Used by internal triggers: it never reports interruptions, and every failure, including
     * guard rejections, is logged only by its message.
     */
    private fun updateConfigIgnoreResult(interruptRunning: Boolean, forceRequest: Boolean, hasConsent: Boolean) {
        AppScopes.ioScope.launch {
            runCatching {
                // `interruptRunning` is passed on to the request manager together with the
                // request.
                adsEnabledState.startRequest(interruptRunning) {
                    requestConfigUpdate(forceRequest, hasConsent, false, null)
                }
            }.onFailure { error ->
                error.message?.let { message -> ConfigLogger.config { message } }
            }
        }
    }

    /** The A/B groups the cross-promo request is sent with. */
    internal val configProvider: AbTestParams?
        get() = privacyState

    /** The config's settings, as the cross-promo config flow reads them. */
    internal fun getPreferences(): ConfigManager = adManager

    override fun setConsentProvider(provider: ConsentProvider) {
        this.consentProvider = provider
    }

    override fun setRegionProvider(provider: RegionProvider) {
        this.regionProvider = provider
    }

    /**
     * The single instance is created through the private constructor with a `Context`.
     */
    companion object : SingletonHolder<ConfigProvider, Context>(::Config)
}
