package app.rewarded2

import android.app.Activity
import app.ads.core.AdInstance

interface RewardedAdapter : AdInstance {
    fun show(activity: Activity, placement: String): Boolean
    fun isShowing(): Boolean
}
