/*
 * Interstitial contract on top of AdInstance: a showing flag, a per-activity, per-placement show
 * check, and a listener setter.
 */
package app.interstitial

import android.app.Activity
import app.ads.core.AdInstance
import app.interstitial2.InterstitialListener

/**
 * Interface that represents an interstitial advertisement.
 */
interface InterstitialAd2 : AdInstance {
    val isShowing: Boolean

    fun canShow(activity: Activity, placement: String): Boolean

    fun setListener(listener: InterstitialListener)
}
