/*
 * Handles the rate dialog's "later" button: it logs analytics, sends a result code, then closes
 * the dialog and its activity.
 */
package app.rate.ui

import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import app.scopes.AppScopes
import app.rate.analytics.RateEvent
import app.rate.log.RateLogs
import java.util.logging.Level
import kotlinx.coroutines.launch

internal class RateLaterClickListener(
    internal val config: RateDialogConfig,
    internal val activity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        logEvent(RateEvent.rate_popup_shown_later)
        // Launched rather than awaited, so onClick returns at once; the emit may still run after
        // the activity has finished.
        AppScopes.defaultScope.launch {
            // 4: negative button clicked
            config.callbackSubject.emit(4)
        }
        if (RateLogs.isEnabled) {
            RateLogs.logger.log(Level.FINE, "Negative button clicked")
        }
        // The dialog is dismissed before the activity finishes.
        dialog.dismiss()
        activity.finish()
    }

    private fun logEvent(event: RateEvent) = config.logger.logEvent(event, config.version)
}
