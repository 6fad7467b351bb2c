package ads.prefs

import androidx.annotation.WorkerThread
import ads.analytics.AdLoadStateInfo
import ads.safety.SafetyInfo
import ads.safety.SafetyInfoImpl
import com.lorrafen.ads.analytics.stability.config.AnrKillerConfig
import crashdata.CrashMemoryData
import flow.PreferenceFlow
import com.lorrafen.ads.AdType

/**
 * Session and safety state kept across runs (implemented by [AdsPreferences]). Members marked
 * WorkerThread must not be called on the main thread. The read-once getters remove what they
 * return.
 */
internal interface SessionState {

    var spentTimeSeconds: Long

    var consecutiveDaysCount: Int

    var lastCrashTimestamp: Long

    var lastAnrTimestamp: Long

    var anrKillDailyEvents: Int

    var wasKilledByAnrInterceptor: Boolean

    var lastAnrKillerConfig: AnrKillerConfig?

    /**
     * Stored load state of [renderer]; read once.
     */
    @WorkerThread fun getConfig(renderer: AdType): AdLoadStateInfo?

    @WorkerThread fun setConfig(state: AdLoadStateInfo)

    @WorkerThread fun clear(renderer: AdType)

    @WorkerThread fun setThreads(status: Int)

    @WorkerThread fun getThreads(): Int

    @WorkerThread fun setFlagged(isEnabled: Boolean)

    /**
     * Whether the last session was interrupted; read once.
     */
    @WorkerThread fun isEnabled(): Boolean

    @WorkerThread fun setSession(session: CrashMemoryData)

    @WorkerThread fun getSession(): CrashMemoryData?

    @WorkerThread fun setRecord(record: SafetyInfoImpl)

    @WorkerThread fun getResult(): SafetyInfo?

    @WorkerThread fun reset()

    /**
     * The spent time in seconds, now and after each change.
     */
    fun getSettings(): PreferenceFlow

    fun resetWasKilledByAnrInterceptor()

    /**
     * Marks spot [key] as blocked.
     */
    fun setKey(key: String)

    fun isSpotBlocked(spotId: String): Boolean
}
