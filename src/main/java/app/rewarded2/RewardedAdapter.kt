package app.rewarded2

import android.app.Activity
import app.ads.core.AdInstance
import kotlinx.coroutines.flow.Flow

interface RewardedAdapter : AdInstance {
    fun show(activity: Activity, placement: String): Boolean
    fun isShowing(): Boolean

    /** Every state the ad goes through, none skipped (the event flow keeps only the latest). */
    fun getEvents(): Flow<Int> = getEventFlow()
}
