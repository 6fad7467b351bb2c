/*
 * Handles the rate dialog's positive button: it marks the app as rated, logs the event, sends a
 * result code, then opens the app's store page and finishes.
 */
package app.rate.ui

import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import app.scopes.AppScopes
import app.util.openLink
import app.rate.analytics.RateEvent
import app.rate.log.RateLogs
import java.util.logging.Level
import kotlinx.coroutines.launch

internal class RateYesClickListener(
    private val config: RateDialogConfig,
    private val activity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The "is_rated" flag is written with apply, which saves to disk in the background without
        // blocking the click.
        config.settings.preferences.edit()
            .putBoolean("is_rated", true)
            .apply()
        logEvent(RateEvent.rate_popup_shown_rate)
        AppScopes.defaultScope.launch {
            // 3: positive button clicked
            config.callbackSubject.emit(3)
        }
        if (RateLogs.isEnabled) {
            RateLogs.logger.log(Level.FINE, "Positive button clicked")
        }
        val packageName: String = activity.packageName
        // If openLink returns false for the market link, the same page is tried over HTTPS in a
        // browser.
        if (!openLink(activity, "market://details?id=$packageName")) { // Start google play
            openLink(activity, "https://play.google.com/store/apps/details?id=$packageName") // Start browser
        }
        // Runs whether either link opened or not.
        activity.finish()
    }

    private fun logEvent(event: RateEvent) = config.logger.logEvent(event, config.version)
}
