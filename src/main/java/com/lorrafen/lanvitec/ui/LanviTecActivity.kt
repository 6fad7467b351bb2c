/*
 * Shows a full-screen playable ad for the campaign whose id arrives in the launching intent's
 * "campaign_id" extra. onCreate checks that id against the current ad held in the CrossPromoHub
 * singleton's state. It finishes at once, logging at SEVERE when logging is enabled, if the id is
 * missing, no ad is current, the ids differ or the campaign is not a CampaignAd. Otherwise it
 * hands the ad and a callback object to PlayableScreen inside the theme. onResume then hides the
 * action bar and the system bars.
 */
package com.lorrafen.lanvitec.ui

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.o_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import campaign.CampaignAd
import app.listener.CacheCallback
import lanvitec.logging.LanviTecLogging
import manager.CrossPromoHub
import playable.PlayableScreen
import lanvitec.theme.LanviTecTheme
import app.util.openLink
import java.util.logging.Level

class LanviTecActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both a missing extra and an empty string count as no id and end the activity below.
        val id = intent.getStringExtra("campaign_id")
        val ad = (CrossPromoHub.get() as CrossPromoHub).state.currentAd
        if (id.isNullOrEmpty()) {
            val log = LanviTecLogging.log
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Can't show LanviTec, campaign not found")
            }
            finish()
            return
        }

        // The intent id must match the hub's current ad, so an intent for campaign "a" while the
        // hub holds campaign "b" finishes without showing anything.
        if (ad == null || ad.campaign.id != id) {
            val log = LanviTecLogging.log
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Can't show LanviTec, invalid controller state")
            }
            finish()
            return
        }

        val campaign = ad.campaign
        if (campaign !is CampaignAd) {
            val log = LanviTecLogging.log
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Can't show LanviTec, unknown campaign type")
            }
            finish()
            return
        }

        // PlayableScreen reaches the activity only through this object: clear closes the activity
        // and removeEntry passes its string to openLink.
        val callbacks = object : CacheCallback {
            override fun clear() {
                finish()
            }

            override fun removeEntry(link: String) {
                openLink(link)
            }
        }

        setContent {
            LanviTecTheme {
                Surface(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Only the callbacks and the ad are supplied here, and the first and fourth
                    // arguments are passed as null.
                    PlayableScreen(
                        null,
                        callbacks,
                        ad,
                        null
                    )
                }
            }
        }
    }

    /**
     * This runs on every resume rather than once in onCreate, so the bar hiding is applied again
     * each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val actionBar = this.actionBar
        actionBar?.hide()

        // The window no longer fits the system windows, so content draws edge to edge under the
        // bars hidden below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The window attributes call is made only on API 28 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            o_2.c(window.attributes)
        }
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // The bars stay hidden, but a swipe shows them for a moment.
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}
