/*
 * Hosts a full-screen ad around a nullable EasyAd held in the ad field. onCreate locks the
 * orientation and applies the ad theme, then finishes at once, with a log entry, when no ad is
 * attached. onResume, onWindowFocusChanged and onDestroy each check the same field and log a
 * message tagged with the callback name when it is null; onResume acts only while canShowAd is
 * set. Back presses are swallowed.
 */
package com.lorrafen.ads.safety.easyad

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.ads.AdResources
import com.lorrafen.ads.AdThemes
import com.lorrafen.ads.safety.ad.EasyAd
import com.lorrafen.ads.safety.log.SafetyLog
import com.lorrafen.ads.safety.view.AdContainer

internal class EasyAdActivity : AppCompatActivity() {

    /**
     * Built during construction with this activity passed as its context, so it exists before
     * onCreate runs.
     */
    private val adContainer: AdContainer =
        AdContainer(this, AdContainer.createConfig(AdResources.easyAdContainer))
    /**
     * Gates the work in onResume and starts false.
     */
    private var canShowAd = false
    private var ad: EasyAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and theme are set before super.onCreate so the theme is in place when the
        // window is set up.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        setTheme(AdThemes.easyAd)
        super.onCreate(savedInstanceState)

        // The local copy lets the code use a non-null value for the rest of onCreate; when the
        // field is null, return stops the setup after finish.
        val ad = ad ?: run {
            SafetyLog.log("[EasyAdActivity] onCreate: ad is null")
            finish()
            return
        }

        // No presentation is available past this point, so it always fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ad.presentationProvider
            throw NullPointerException()
        }

        ad.presentationProvider
        throw NullPointerException()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The log branch runs when ad is null.
        ad?.run {
            adFinishedPresenting()
            throw NullPointerException()
        } ?: SafetyLog.log("[EasyAdActivity] onDestroy: ad is null")
    }

    override fun onResume() {
        super.onResume()
        if (canShowAd) {
            ad?.run {
                presentationProvider
                throw NullPointerException()
            } ?: SafetyLog.log("[EasyAdActivity] onResume: ad is null")
        }
    }

    // Back navigation is ignored while the ad is shown.
    override fun onBackPressed() {
    }

    /**
     * Only gaining focus triggers work; losing focus changes nothing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        ad?.run {
            if (hasFocus) {
                presentationProvider
                throw NullPointerException()
            }
        } ?: SafetyLog.log("[EasyAdActivity] onWindowFocusChanged: ad is null")
    }
}
