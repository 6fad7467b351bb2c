package app.rate.ui

import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import app.scopes.AppScopes
import java.util.logging.Level
import kotlinx.coroutines.launch

internal class RateLaterClickListener(
    internal val config: RateDialogConfig,
    internal val activity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        logEvent(RatePopupEvent.rate_popup_shown_later)
        // Launched without waiting, so code 4 may reach collectors after the activity finishes.
        AppScopes.defaultScope.launch {
            // 4: negative button clicked
            config.callbackSubject.emit(4)
        }
        val log = RateLogs.logger
        if (log.isEnabled) {
            log.delegate.log(Level.FINE, "Negative button clicked")
        }
        // Unlike the positive path, is_rated is left unchanged here.
        dialog.dismiss()
        activity.finish()
    }

    private fun logEvent(event: RatePopupEvent) = config.logger.logEvent(event, config.version)
}
