/*
 * Creates an ad session with a random id, a start time and a sequence number kept in shared
 * preferences, plus per-type ad counters.
 */
package app.ads

import android.content.SharedPreferences
import java.util.UUID

class Session2(prefs: SharedPreferences) {
    var typeACount: Int = 0
    var typeBCount: Int = 0
    var typeCCount: Int = 0
    val sessionId: String = kotlin.jvm.internal.w_2.a(UUID.randomUUID().toString())
    val startTime: Long = System.currentTimeMillis()
    val sessionNumber: Int

    init {
        // A missing key reads as 0, so the first session is number 1; a stored 4 becomes 5 and is
        // saved back.
        var found = prefs.getInt("session_key", 0)
        found = found + 1
        // An overflowed counter is pinned at the maximum value
        found = if (found < 0) Int.MAX_VALUE else found
        sessionNumber = found
        prefs.edit()?.putInt("session_key", sessionNumber)?.apply()
    }

    /**
     * Interstitial, rewarded and banner types map to counters A, B and C; any other type gives 0.
     */
    fun countFor(adType: AdType): Int {
        if (adType == AdType.InterstitialType.instance) {
            return typeACount
        } else if (adType == AdType.RewardedType.instance) {
            return typeBCount
        } else if (adType == AdType.BannerType.instance) {
            return typeCCount
        }
        return 0
    }
}
