/*
 * Hosts the rate prompt as its own activity. On creation it pulls config, preferences, analytics
 * and the event stream from the RateManager singleton. It then shows a non-cancelable AlertDialog
 * whose two buttons and dismiss callback all share one RateDialogConfig.
 */
package com.lorrafen.rate.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.rate.RateManager
import app.rate.ui.RateDialogConfig
import rateui.RateDismissListener
import app.rate.ui.RateLaterClickListener
import app.rate.ui.RateYesClickListener

class RateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rateModule = RateManager.factory.getInstance()
        val config = rateModule.config
        val eventsStream = rateModule.events

        // config.version is passed as a string. The three listeners below receive this same
        // object, so prefs, analytics and events reach them through one place.
        val dialogConfig = RateDialogConfig(
            rateModule.prefs,
            rateModule.analytics,
            eventsStream,
            config.version.toString()
        )

        AlertDialog.Builder(this)
            .setTitle(config.title)
            .setMessage(config.message)
            .setCancelable(false)
            .setPositiveButton(config.okText, RateYesClickListener(dialogConfig, this))
            .setNegativeButton(config.cancelText, RateLaterClickListener(dialogConfig, this))
            .setOnDismissListener(RateDismissListener(dialogConfig))
            .create()
            .apply { show() }
    }
}
