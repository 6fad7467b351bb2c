/*
 * Turns the dialog's dismissal into a rate event, emitting it in a coroutine rather than inside
 * the dismiss callback.
 */
package rateui

import android.content.DialogInterface
import app.rate.ui.RateDialogConfig
import app.rate.ui.RateDismissEmitter
import app.scopes.AppScopes
import kotlinx.coroutines.launch

/**
 * Reports the dialog's dismissal (code 2) to the rate events.
 */
internal class RateDismissListener(private val config: RateDialogConfig) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        // Launched on the app's default scope, so onDismiss returns without waiting for the emit.
        AppScopes.defaultScope.launch {
            RateDismissEmitter(config.callbackSubject).emitDismiss()
        }
    }
}
