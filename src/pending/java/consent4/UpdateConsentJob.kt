/*
 * Logs that an update consent is due, then opens ConsentActivity on its update screen from the
 * current activity. Nothing opens if there is no current activity or it is gone.
 */
package consent4

import com.lorrafen.consent2.ui.consent.ConsentActivity
import consent.ui.ConsentScreen
import consent3.ConsentLog
import app.util.isActivityGone
import java.util.logging.Level

internal suspend fun UpdateConsentJob(
    consentManager: ConsentManager2,
) {
    val log = ConsentLog.log
    if (log.isEnabled) {
        log.logger.log(Level.CONFIG, "[ConsentManager][start_check] detected update consent should be shown")
    }
    with(consentManager.consentHolder) {
        val activity = config.getCurrentActivity()
        if (activity != null && !isActivityGone(activity)) {
            ConsentActivity.Starter.start(activity, ConsentScreen.UPDATE)
        }
    }
}
