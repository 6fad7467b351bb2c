package ads.prefs

import androidx.annotation.WorkerThread
import ads.analytics.AdLoadStateInfo
import ads.safety.SafetyInfo
import ads.safety.SafetyInfoImpl
import ads.session.SessionSettings
import ads.snapshot.SessionSnapshot
import com.lorrafen.ads.AdType
import crashdata.CrashMemoryData

/**
 * Members marked WorkerThread must not be called on the main thread. The other members carry no
 * thread annotation.
 */
internal interface SessionState {

    val createdOn: Long

    val duration: Long

    val index: Int

    /**
     * Returns current settings.
     */
    val settings: SessionSettings

    /**
     * Returns current session [SessionSnapshot].
     */
    val snapshot: SessionSnapshot?

    @get:WorkerThread val isEnabled: Boolean

    val isActive: Boolean

    /**
     * Returns current [CrashMemoryData].
     */
    @get:WorkerThread val session: CrashMemoryData?

    /**
     * Returns current [SafetyInfo].
     */
    @get:WorkerThread val result: SafetyInfo?

    /**
     * Checks if spot is blocked for current session.
     */
    fun isSpotBlocked(spotId: String): Boolean

    /**
     * Searches state data for [adType].
     */
    @WorkerThread fun findAd(adType: AdType): AdLoadStateInfo?

    /**
     * Resets state info.
     */
    @WorkerThread fun reset()

    /**
     * Sets new [CrashMemoryData].
     */
    @WorkerThread fun setSession(data: CrashMemoryData)

    fun setKey(id: String)

    @WorkerThread fun setAdType(adType: AdType)

    @WorkerThread fun setFlagged(flagged: Boolean)

    @WorkerThread fun setConfig(config: AdLoadStateInfo)

    fun setSnapshot(model: SessionSnapshot?)

    @WorkerThread fun setState(state: Int)

    fun setCode(error: Int)

    fun setLevel(levelId: Int)

    fun setDelay(delay: Long)

    fun setTime(time: Long)

    /**
     * Sets current session info.
     */
    @WorkerThread fun setRecord(bootInfo: SafetyInfoImpl)

    fun getTimestamp(): Long

    fun getStatus(): Int

    @WorkerThread fun getCount(): Int

    fun clear()
}
