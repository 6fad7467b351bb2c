/*
 * Applies consent to the Mintegral SDK in two separate steps: the consent status and, when CCPA
 * applies, the do-not-track flag. Each step goes through a wrapper that runs it on the calling
 * thread and runs it again on the UI thread if it throws. Because of this, an exception in the
 * first step does not stop the second. The steps sit in a private companion object and take the
 * fragment as a parameter to reach adNetwork and isPersonalized.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdNetwork
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import consent4.ConsentDataSource
import java.util.logging.Level
import networklog.MINTEGRAL_LOG

@Keep
internal class MintegralFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.Mintegral,
    context
) {

    override val enableTesting: (Boolean) -> Unit = { enable ->
        AppLovinSdkUtils.runOnUiThread {
            // The debug flag is set inside a block passed to the UI thread, not directly on the
            // caller's thread.
            MBridgeConstans.DEBUG = enable
        }
    }

    override val iabConsentConsumer: (ConsentDataSource) -> Unit = { consent ->
        safeCallOnBackgroundThread {
            // Inside this plain lambda, this is the fragment. setConsentStatus receives only the
            // context, not the consent source.
            applyConsentStatus(context, this)
        }
        safeCallOnBackgroundThread {
            applyDoNotTrack(consent, this)
        }
    }

    /**
     * Runs the block on the current thread; if it throws, runs it again on the UI thread.
     */
    private fun safeCallOnBackgroundThread(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            // The retry is handed to the UI thread, so it may run after this method has returned
            // and after the next step has started. An exception thrown by the retry is not caught
            // here.
            AppLovinSdkUtils.runOnUiThread { block() }
        }
    }

    private companion object {

        private fun applyConsentStatus(context: Context, fragment: MintegralFragment) {
            MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context)
            val log = MINTEGRAL_LOG
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "${fragment.adNetwork} setConsentStatus(context)")
            }
        }

        private fun applyDoNotTrack(
            consent: ConsentDataSource,
            fragment: MintegralFragment
        ) {
            // When CCPA does not apply, the method sets nothing and logs nothing.
            if (consent.isCcpaApplicable()) {
                // Do-not-track is the inverse of personalization, so a non-personalized user gives
                // true.
                val setDoNotTrack = !fragment.isPersonalized(consent)
                MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(setDoNotTrack)
                val log = MINTEGRAL_LOG
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "${fragment.adNetwork} setDoNotTrackStatus($setDoNotTrack)")
                }
            }
        }
    }
}
