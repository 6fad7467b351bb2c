package app.config.settings

import android.content.Context
import android.content.SharedPreferences
import app.coroutines.CoroutineConfig
import app.prefs.SharedPreferenceStore
import app.scope.AppScopes
import app.util.getSharedPrefs
import config2.ConfigLogger
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class ConfigManager(context: Context) {

    internal val ioDispatcher = CoroutineConfig.io

    private val configPrefs: SharedPreferences =
        context.getSharedPrefs("com.lorrafen.config.CONFIG_SETTINGS")

    internal val configStore = SharedPreferenceStore(configPrefs, scope = AppScopes.ioScope)

    private val settingsSource = Mutex()
    private val scope = run {
        // Prefer a dedicated max-priority thread; fall back to the default scope if it can't be created
        val scope = try {
            // A single thread runs every task on this scope, so its tasks execute one at a time.
            val dispatcher = Executors.newSingleThreadExecutor(MaxPriorityThreadFactory()).asCoroutineDispatcher()
            ConfigLogger.CONFIG.i { "MaxPriorityDispatcher initialized" }
            CoroutineScope(dispatcher)
        } catch (ex: Exception) {
            ConfigLogger.CONFIG.e(ex) { "Chosen Default dispatcher, MaxPriorityDispatcher leads to: ${ex.message}" }
            AppScopes.defaultScope
        }
        scope
    }.async {

    }

    private val configLazy = lazy {
    }

    init {
        // Runs only while the "stored_config_version" marker is absent. A legacy "config" entry
        // from before the marker existed is dropped, not parsed.
        if (configPrefs.contains("stored_config_version").not()) {
            val editor = configPrefs.edit()

            if (configPrefs.contains("config")) {
                ConfigLogger.CONFIG.cl { "Unsupported config found: removing" }
                editor.remove("config")
            }

            // The marker is written even when no legacy entry was found, so later instances skip
            // this block. apply() writes to disk asynchronously.
            editor
                .putInt("stored_config_version", 2)
                .apply()
        }
    }

    private val moduleLazy = lazy {
    }

    /**
     * Always runs on ioDispatcher, whichever context the caller suspends from.
     */
    suspend fun requestConfig(): ConfigResult = withContext(ioDispatcher) {
        requestConfigBlock(this@ConfigManager)
    }

    suspend fun loadConfig(
        key: String,
        fallback: String? = null,
        mapper: (String) -> Any?,
        flag: Boolean = true
    ): Any? = withContext(ioDispatcher) {
        // The arguments are passed in a different order from the parameters here: fallback goes
        // last.
        loadConfigBlock(this@ConfigManager, key, mapper, flag, fallback)
    }

}
