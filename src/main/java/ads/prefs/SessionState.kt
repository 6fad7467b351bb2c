package ads.prefs

import androidx.annotation.WorkerThread
import ads.analytics.AdLoadStateInfo
import ads.safety.SafetyInfo
import ads.safety.SafetyInfoImpl
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.stability.config.AnrKillerConfig
import crashdata.CrashMemoryData
import kotlinx.coroutines.flow.Flow

/**
 * The ads module's stored session state, as AdsPreferences keeps it: load states, crash and ANR
 * records, spent time and blocked spots. Members marked WorkerThread must not be called on the
 * main thread; the "read-once" getters remove what they return.
 */
internal interface SessionState {

    var spentTimeSeconds: Long

    var consecutiveDaysCount: Int

    var lastCrashTimestamp: Long

    var lastAnrTimestamp: Long

    var anrKillDailyEvents: Int

    var wasKilledByAnrInterceptor: Boolean

    var lastAnrKillerConfig: AnrKillerConfig?

    /** Read-once load state saved for [renderer]. */
    @WorkerThread fun getConfig(renderer: AdType): AdLoadStateInfo?

    @WorkerThread fun setConfig(state: AdLoadStateInfo)

    @WorkerThread fun clear(renderer: AdType)

    @WorkerThread fun setThreads(status: Int)

    /** Read-once thread count saved at a crash. */
    @WorkerThread fun getThreads(): Int

    @WorkerThread fun setFlagged(isEnabled: Boolean)

    /** Read-once "session interrupted" flag. */
    @WorkerThread fun isEnabled(): Boolean

    @WorkerThread fun setSession(session: CrashMemoryData)

    /** Read-once memory data saved at a crash. */
    @WorkerThread fun getSession(): CrashMemoryData?

    @WorkerThread fun setRecord(record: SafetyInfoImpl)

    /** Read-once ad shown at a crash. */
    @WorkerThread fun getResult(): SafetyInfo?

    @WorkerThread fun reset()

    /** The stored spent time, on every change. */
    fun getSettings(): Flow<Long?>

    fun resetWasKilledByAnrInterceptor()

    /** Marks a spot as blocked. */
    fun setKey(key: String)

    fun isSpotBlocked(spotId: String): Boolean
}
