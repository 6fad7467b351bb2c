/*
 * Keeps the app's config JSON in its own SharedPreferences file and turns it into a ConfigDto.
 * Building the manager runs a one-time migration: if no version marker is stored, any older
 * "config" entry is dropped and version 2 is recorded. A received config goes through
 * requestConfig(configJson, ...). That call parses the text under a mutex, compares it with the
 * stored text, and commits the text along with its etag. getConfig reads the stored text, or falls
 * back to the bundled asset. The other requestConfig and loadConfig overloads hand their work to
 * requestConfigBlock and loadConfigBlock on ioDispatcher.
 */
package app.config.settings

import ads.networks.config.ConfigDto
import android.content.Context
import android.content.SharedPreferences
import app.coroutines.CoroutineConfig
import app.prefs.SharedPreferenceStore
import app.scope.AppScopes
import app.util.getSharedPrefs
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import config2.ConfigLogger
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ConfigManager(context: Context) {

    internal val ioDispatcher = CoroutineConfig.io

    internal val configPrefs: SharedPreferences =
        context.getSharedPrefs("com.lorrafen.config.CONFIG_SETTINGS")

    /**
     * Wraps the same configPrefs instance rather than opening a file of its own.
     */
    internal val configStore = SharedPreferenceStore(configPrefs, scope = AppScopes.ioScope)

    /**
     * Makes the parse, compare and write steps of requestConfig(configJson, ...) run one caller at
     * a time, so two configs cannot interleave their check against the stored text.
     */
    private val settingsSource = Mutex()
    private val scope = run {
        // Prefer a dedicated max-priority thread; fall back to the default scope if it can't be created
        val scope = try {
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
        // This runs only while the marker is absent. Once "stored_config_version" is written,
        // later constructions skip the block entirely.
        if (configPrefs.contains("stored_config_version").not()) {
            val editor = configPrefs.edit()

            // A config stored without the marker counts as an older format. Removing it makes
            // getConfig fall back to the bundled asset.
            if (configPrefs.contains("config")) {
                ConfigLogger.CONFIG.cl { "Unsupported config found: removing" }
                editor.remove("config")
            }

            // The removal and the marker share one editor, so they are applied together.
            editor
                .putInt("stored_config_version", 2)
                .apply()
        }
    }

    private val moduleLazy = lazy {
    }

    suspend fun requestConfig(): ConfigResult = withContext(ioDispatcher) {
        requestConfigBlock(this@ConfigManager)
    }

    suspend fun loadConfig(
        key: String,
        fallback: String? = null,
        mapper: (String) -> Any?,
        flag: Boolean = true
    ): Any? = withContext(ioDispatcher) {
        // Note the argument order: fallback is passed last here, even though it is declared
        // second.
        loadConfigBlock(this@ConfigManager, key, mapper, flag, fallback)
    }


    /** The stored config's preferences (the sandbox id is kept there too). */
    val prefs: SharedPreferences
        get() = configPrefs

    private val assets = context.assets
    private val gson by lazy { GsonProvider() }

    /** The stored config, else the bundled asset "config", else null; an unreadable one counts as none. */
    fun getConfig(): ConfigDto? {
        // A missing key and an empty stored string both become "", and either one leads to the
        // asset.
        val stored = configPrefs.getString("config", "").orEmpty()
        val text = stored.ifEmpty {
            // Any failure to open or read the asset gives null, so getConfig returns null.
            runCatching { assets.open("config").bufferedReader().use { it.readText() } }.getOrNull()
        } ?: return null
        // A parse failure is logged and turned into null instead of being thrown.
        return parse(text).getOrElse { error ->
            ConfigLogger.CONFIG.e(error) { "Error on config parsing: ${error.message}" }
            null
        }
    }

    /**
     * Stores a received config with its etag. A config that does not parse goes to [onError] and
     * gives NoChange; one equal to the stored config gives Success(false).
     */
    suspend fun requestConfig(configJson: String, etag: String?, onError: (Throwable) -> Unit): ConfigResult =
        settingsSource.withLock {
            // Parsing comes before any write, so malformed JSON never replaces the stored config.
            // The labelled return leaves the lock with NoChange.
            val newConfig = parse(configJson).getOrElse { error ->
                onError(error)
                ConfigLogger.CONFIG.e(error) { "Error on config parsing, config will be skipped: ${error.message}" }
                return@withLock ConfigResult.NoChange
            }
            // The comparison is on raw text, not parsed values. For example, {"a":1} and { "a": 1
            // } count as different, so the second is saved and reported as changed.
            if (configJson == configPrefs.getString("config", "").orEmpty()) {
                return@withLock ConfigResult.Success(false, newConfig)
            }
            val editor = configPrefs.edit()
            // A null etag leaves any previously stored "config_etag" in place.
            etag?.let { editor.putString("config_etag", it) }
            // commit() writes synchronously, so the new text is persisted before Success(true) is
            // returned.
            editor.putString("config", configJson).commit()
            ConfigLogger.fine { "config saved" }
            ConfigResult.Success(true, newConfig)
        }

    /**
     * Returns "" when nothing is stored under "config_lanvitec".
     */
    fun getLanviTecJson(): String = configPrefs.getString("config_lanvitec", "").orEmpty()

    fun saveLanviTecConfig(etag: String, config: String): Boolean = SaveLanviTecAction(this, etag, config)

    /**
     * asJsonObject throws when the root is not a JSON object. runCatching turns that, or a Gson
     * error, into a failed Result. The parsed tree is also kept on the DTO's json field.
     */
    private fun parse(text: String): Result<ConfigDto> = runCatching {
        val json: JsonObject = JsonParser.parseString(text).asJsonObject
        gson.fromJson(json, ConfigDto::class.java).also { it.json = json }
    }
}
