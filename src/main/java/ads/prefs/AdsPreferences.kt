/*
 * Persists ad counters, timestamps, A/B and floor values, and crash and ANR session records in one
 * SharedPreferences file, while the ANR kill counter and kill flag live in a separate
 * AnrKillerStore. Simple values go through the inner ReadWriteProperty delegates, which read the
 * prefs on every get and write asynchronously on every set. The SessionState overrides for load
 * states, thread counts, the interrupted flag, memory data and safety records write with blocking
 * commits and are read-once: each getter returns the stored value and then removes it. JSON
 * records go through a lazily built Gson that routes SafetyInfo through SafetyInfoAdapterV1.
 */
package ads.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.icu.util.TimeZone
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import app.analytics.migration.AnalyticsSettingsMigrator
import app.coroutine3.AppScopes
import app.prefs.Preference
import app.prefs.SharedPreferenceStore
import app.util.getSharedPrefs
import flow.PreferenceFlow
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.stability.config.AnrKillerConfig
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ads.analytics.AdLoadStateInfo
import ads.safety.SafetyInfo
import ads.safety.SafetyInfoImpl
import crashdata.CrashMemoryData
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class AdsPreferences(context: Context) : SessionState {

    private val prefs = context.getSharedPrefs("com.lorrafen.ads.SETTINGS")
    /**
     * Gives callers Preference and flow access over this same prefs file, built with the app's IO
     * scope.
     */
    val repository = SharedPreferenceStore(prefs, AppScopes.ioScope)

    private val storage = AnrKillerStore(context)

    private val safetyInfoAdapter = SafetyInfoAdapterV1()

    /**
     * Built on first use; the registered adapter makes setRecord and getResult encode and decode
     * SafetyInfo through SafetyInfoAdapterV1.
     */
    private val gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(SafetyInfo::class.java, safetyInfoAdapter)
            .create()
    }

    /**
     * Runs each migrator in list order during construction, passing this instance, so migrated
     * values are in place before the constructor returns.
     */
    init {
        // Apply migrations
        listOf(
            AnalyticsSettingsMigrator(context, this)
        ).forEach { migrator ->
            migrator.migrate()
        }
    }

    var bannerImpressionCount: Int by IntPreferenceProperty("banner_impressions")
    var bannerClickCount: Int by IntPreferenceProperty("banner_clicks")

    /**
     * Any positive count sets the interstitial-shown flag true, and zero or less sets it false;
     * the count is written first, then the flag.
     */
    var interstitialImpressionCount: Int by IntPreferenceProperty(
        "interstitial_impressions",
        onChange = { prefs.edit { putBoolean(KEY_INTER_WAS_SHOWN, it > 0) } }
    )
    /**
     * Shares the shown flag with interstitialImpressionCount, so whichever counter was set last
     * decides it: setting this to 0 clears the flag even while the other count is 5.
     */
    var interstitialLanviTecImpressionCount: Int by IntPreferenceProperty(
        key = "interstitial_lanvitec_impressions",
        onChange = { prefs.edit { putBoolean(KEY_INTER_WAS_SHOWN, it > 0) } }
    )
    var interstitialClickCount: Int by IntPreferenceProperty("interstitial_clicks")

    var rewardedImpressionCount: Int by IntPreferenceProperty("rewarded_impressions")

    var interstitialLanviTecLastImpression: Long by LongPreferenceProperty("last_interstitial_lanvitec_imp_ts")

    /**
     * Impression N
     */
    var impressionNCounter: Int by IntPreferenceProperty(key = "impression_n_counter")

    /**
     * A/B test waterfall
     */
    var abTestWaterfallSessionToSend: Int by IntPreferenceProperty(key = "KEY_SESSION_TO_SEND")
    var abTestWaterfallCurrentGroup: String by CurrentGroupProperty()

    override var spentTimeSeconds: Long by LongPreferenceProperty("spent_time")

    /**
     * A new Preference is built on each access; it reads false until an interstitial counter
     * setter has written the flag.
     */
    val interstitialWasShownPreference: Preference<Boolean>
        get() = repository.getBoolean(KEY_INTER_WAS_SHOWN, false)

    /**
     * Reads -1 when no attempt has been stored.
     */
    val gameDataLevelAttemptPreference: Preference<Int>
        get() = repository.intPreference(default = -1, key = "game_data_level_attempt")

    /**
     * Read once per instance on first access and 0 when absent; later writes to the same key are
     * not seen through this property.
     */
    val newInstallTimestamp: Long by lazy {
        prefs.getLong("new_install_timestamp", 0L)
    }

    var revenueTrackerVersion: Int by IntPreferenceProperty(key = "revenue_tracker_ver")
    override var consecutiveDaysCount: Int by IntPreferenceProperty(key = "consecutive_days")
    var lastAppVersion: String? by AppVersionProperty()

    /**
     * ImpressionN
     */
    var nImpressionVersion: Int by IntPreferenceProperty("nimpression_version")
    var nImpressionCount: Int by IntPreferenceProperty("nimpression_impressions")
    var nImpressionLastSent: Int by IntPreferenceProperty("nimpression_last_count_sent")
    var nImpressionConfigCount: Int by IntPreferenceProperty("nimpression_config_count")

    var bannerAdUnitSwitchImpressions: Int by IntPreferenceProperty("banner_adunit_switch_impressions")
    var bannerAdUnitLastActiveTimestamp: Long by LongPreferenceProperty("banner_adunit_last_active_timestamp")

    override var lastCrashTimestamp: Long by LongPreferenceProperty("last_crash_timestamp")
    override var lastAnrTimestamp: Long by LongPreferenceProperty("last_anr_timestamp")
    override var anrKillDailyEvents: Int by AnrDailyCounterProperty(storage)
    override var wasKilledByAnrInterceptor: Boolean by AnrKilledFlagProperty(storage)
    override var lastAnrKillerConfig: AnrKillerConfig? by AnrKillerConfigProperty()

    /**
     * Each floor store keeps its own key in the same prefs file.
     */
    val bannerNextFloor = PrefsDoubleStore(prefs, "cf_banner_next_floor")
    val interstitialNextFloor = PrefsDoubleStore(prefs, "cf_inter_next_floor")
    val rewardedNextFloor = PrefsDoubleStore(prefs, "cf_rewarded_next_floor")
    var bannerShowCounter: Int by IntPreferenceProperty("price_ceiling_banner_show_counter")
    var interstitialShowCounter: Int by IntPreferenceProperty("price_ceiling_interstitial_show_counter")
    var rewardedShowCounter: Int by IntPreferenceProperty("price_ceiling_rewarded_show_counter")

    /**
     * When no JSON is stored under the type's key, the result is null; either way the key is then
     * removed with a blocking commit, so a stored state reaches at most one call.
     */
    @WorkerThread
    override fun getConfig(renderer: AdType): AdLoadStateInfo? =
        gson.fromJson(prefs.getString(renderer.key(), null), AdLoadStateInfo::class.java)
            .also {
                prefs.edit(commit = true) { remove(renderer.key()) }
            }

    @WorkerThread
    @SuppressLint("ApplySharedPref")
    override fun setConfig(state: AdLoadStateInfo) {
        // commit = true blocks until the write reaches disk, so the state survives even if the
        // process dies right after this call.
        prefs.edit(commit = true) {
            putString(state.type.key(), gson.toJson(state, AdLoadStateInfo::class.java))
        }
    }

    @WorkerThread
    @SuppressLint("ApplySharedPref")
    override fun clear(renderer: AdType) {
        prefs.edit(commit = true) {
            remove(renderer.key())
        }
    }

    @WorkerThread
    @SuppressLint("ApplySharedPref")
    override fun setThreads(status: Int) {
        prefs.edit(commit = true) {
            putInt(KEY_CRASH_THREAD_COUNT, status)
        }
    }

    /**
     * Read-once: returns the stored count, or 0 if none, and removes it, so a second call returns
     * 0.
     */
    @WorkerThread
    override fun getThreads(): Int =
        prefs.getInt(KEY_CRASH_THREAD_COUNT, 0)
            .also { prefs.edit(commit = true) { remove(KEY_CRASH_THREAD_COUNT) } }


    @WorkerThread
    @SuppressLint("ApplySharedPref")
    override fun setFlagged(isEnabled: Boolean) {
        prefs.edit(commit = true) {
            putBoolean(KEY_SESSION_INTERRUPTED, isEnabled)
        }
    }

    /**
     * Read-once like getThreads: true only on the first call after setFlagged(true).
     */
    @WorkerThread
    override fun isEnabled(): Boolean =
        prefs.getBoolean(KEY_SESSION_INTERRUPTED, false)
            .also { prefs.edit(commit = true) { remove(KEY_SESSION_INTERRUPTED) } }


    @WorkerThread
    @SuppressLint("ApplySharedPref")
    override fun setSession(session: CrashMemoryData) {
        prefs.edit(commit = true) {
            putString(KEY_CRASH_MEMORY_DATA, gson.toJson(session, CrashMemoryData::class.java))
        }
    }

    /**
     * Read-once: null when nothing is stored, and the memory data is removed after reading.
     */
    @WorkerThread
    override fun getSession(): CrashMemoryData? =
        gson.fromJson(prefs.getString(KEY_CRASH_MEMORY_DATA, null), CrashMemoryData::class.java)
            .also { prefs.edit(commit = true) { remove(KEY_CRASH_MEMORY_DATA) } }

    @WorkerThread
    @SuppressLint("ApplySharedPref")
    override fun setRecord(record: SafetyInfoImpl) {
        // Serialized with the declared SafetyInfo type rather than SafetyInfoImpl, so the
        // registered adapter writes it and getResult can read it back as SafetyInfo.
        prefs.edit(commit = true) {
            putString(KEY_CRASH_DATA, gson.toJson(record, SafetyInfo::class.java))
        }
    }

    /**
     * Removal goes through reset, so each record is returned once.
     */
    @WorkerThread
    override fun getResult(): SafetyInfo? = gson
        .fromJson(prefs.getString(KEY_CRASH_DATA, null), SafetyInfo::class.java)
        .also { reset() }

    @WorkerThread
    @SuppressLint("ApplySharedPref")
    override fun reset() {
        prefs.edit(commit = true) {
            remove(KEY_CRASH_DATA)
        }
    }

    /**
     * Exhaustive over the three ad types; these keys are where getConfig, setConfig and clear keep
     * each type's state.
     */
    private fun AdType.key(): String = when (this) {
        AdType.BANNER -> "banner_load_state"
        AdType.INTERSTITIAL -> "inter_load_state"
        AdType.REWARDED -> "rewarded_load_state"
    }

    /**
     * Flow over the same spent_time key that spentTimeSeconds writes, defaulting to 0.
     */
    override fun getSettings(): PreferenceFlow =
        PreferenceFlow(repository.longPref(0L, "spent_time").asFlow(), 0)

    override fun resetWasKilledByAnrInterceptor() {
        wasKilledByAnrInterceptor = false
    }

    /**
     * Writes true under the raw key with no prefix, so isSpotBlocked(id) turns true after
     * setKey(id); these keys share one namespace with every other entry in the file.
     */
    override fun setKey(key: String) {
        prefs.edit {
            putBoolean(key, true)
        }
    }

    override fun isSpotBlocked(spotId: String): Boolean {
        return prefs.getBoolean(spotId, false)
    }

    /**
     * Stores NIMPRESSION_VERSION, which is 3.
     */
    fun nImpressionVersion() {
        nImpressionVersion = NIMPRESSION_VERSION
    }

    /** [nImpressionVersion], as the impressions revenue tracker calls it after a migration. */
    fun resetNImpressionVersion() = nImpressionVersion()

    /** The daily revenue total at the last daily report. */
    val lazyValue: Preference<Double> by lazy { repository.doublePreference("daily_revenue_last_sent", 0.0) }

    /**
     * Missing keys read as 0; writes use edit's default asynchronous apply.
     */
    inner class LongPreferenceProperty(
        private val key: String
    ) : ReadWriteProperty<Any, Long> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Long =
            prefs.getLong(key, 0)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            prefs.edit { putLong(key, value) }
        }
    }

    inner class IntPreferenceProperty(
        private val key: String,
        private val onChange: ((Int) -> Unit)? = null
    ) : ReadWriteProperty<Any, Int> {

        private val defaultValue = 0

        override fun getValue(thisRef: Any, property: KProperty<*>): Int =
            prefs.getInt(key, defaultValue)

        /**
         * onChange runs after the edit is queued, on the caller's thread, with the new value.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            prefs.edit { putInt(key, value) }
            onChange?.invoke(value)
        }
    }

    /**
     * An absent or null string reads as an empty group.
     */
    inner class CurrentGroupProperty : ReadWriteProperty<Any, String> {
        private val key = "KEY_CURRENT_GROUP"
        private val defaultValue = ""

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            return prefs.getString(key, defaultValue) ?: defaultValue
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            prefs.edit { putString(key, value) }
        }
    }

    inner class AppVersionProperty : ReadWriteProperty<Any, String?> {
        private val key = "last_app_version"

        override fun getValue(thisRef: Any, property: KProperty<*>): String? {
            return prefs.getString(key, null)
        }

        /**
         * Passing null removes the key, so the getter then returns null again.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            prefs.edit { putString(key, value) }
        }
    }

    /**
     * Counts ANR kills per local calendar day, measured from the time stored by the last write.
     */
    inner class AnrDailyCounterProperty(
        private val storage: AnrKillerStore
    ) : ReadWriteProperty<Any, Int> {

        /**
         * The zone is captured when the delegate is built; its offset is computed afresh for each
         * read.
         */
        private val timeZone = TimeZone.getDefault()

        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            storage.load()
            val current = storage.entries[KEY_ANR_DAILY_COUNTER]?.toIntOrNull() ?: 0
            storage.load()
            val lastTimestamp = storage.entries[KEY_ANR_TIME]?.toLongOrNull() ?: -1L
            val now = System.currentTimeMillis()
            // Both instants are shifted by the current offset and divided into day numbers.
            // Example: with offset +2 h, a last ANR at 23:30 local and now 00:10 local the next
            // day give different day numbers, so 0 is returned although the stored count is 4.
            // With no stored time, -1 maps to day 0 and the count reads 0.
            val offset = timeZone.getOffset(now).toLong()
            // The counter only counts within the local day of the last ANR
            return if ((now + offset) / 86_400_000L == (lastTimestamp + offset) / 86_400_000L) current else 0
        }

        /**
         * Every write also stamps the current time and sets the killed flag true, so assigning any
         * value, even 0, records a kill for today.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            val entries = arrayOf<Pair<String, Any>>(
                KEY_ANR_TIME to System.currentTimeMillis(),
                KEY_ANR_DAILY_COUNTER to value,
                KEY_WAS_KILLED_BY_ANR to true
            )
            // Loads first so the save starts from the stored entries and keeps the keys it does
            // not touch.
            storage.load()
            for ((key, entry) in entries) {
                storage.entries[key] = entry.toString()
            }
            storage.save()
        }
    }

    inner class AnrKilledFlagProperty(
        private val storage: AnrKillerStore
    ) : ReadWriteProperty<Any, Boolean> {

        /**
         * Only the exact strings "true" or "false" parse; anything else, or absence, reads as
         * false.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            storage.load()
            return storage.entries[KEY_WAS_KILLED_BY_ANR]?.toBooleanStrictOrNull() ?: false
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            storage.load()
            storage.entries[KEY_WAS_KILLED_BY_ANR] = value.toString()
            storage.save()
        }
    }

    /**
     * Uses a plain Gson instead of the adapter-configured one; stored JSON that fails to parse
     * reads as null instead of throwing.
     */
    inner class AnrKillerConfigProperty : ReadWriteProperty<Any, AnrKillerConfig?> {

        override fun getValue(thisRef: Any, property: KProperty<*>): AnrKillerConfig? {
            val json = prefs.getString(KEY_ANR_KILLER_CONFIG, null) ?: return null
            return try {
                Gson().fromJson(json, AnrKillerConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * A null value deletes the stored config.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: AnrKillerConfig?) {
            if (value != null) {
                val json = Gson().toJson(value)
                prefs.edit { putString(KEY_ANR_KILLER_CONFIG, json) }
            } else {
                prefs.edit { remove(KEY_ANR_KILLER_CONFIG) }
            }
        }
    }

    /**
     * The session keys are read and then removed by the read-once getters; they share the prefs
     * file with the delegated properties.
     */
    companion object {

        private const val KEY_SESSION_INTERRUPTED = "session_interrupted"
        private const val KEY_CRASH_THREAD_COUNT = "crash_thread_count"
        private const val KEY_CRASH_DATA = "crash_data"
        private const val KEY_CRASH_MEMORY_DATA = "crash_memory_data"
        private const val KEY_INTER_WAS_SHOWN = "interstitial_was_shown"

        private const val KEY_ANR_TIME = "anr_time"
        private const val KEY_ANR_DAILY_COUNTER = "anr_daily_counter"
        private const val KEY_WAS_KILLED_BY_ANR = "terminated_by_anr_killer"
        private const val KEY_ANR_KILLER_CONFIG = "anr_killer_last_config"

        private const val NIMPRESSION_VERSION = 3
    }
}
