/*
 * Creates a fresh Intent with the ACTION_VIEW action on every call.
 */
package app.ads

import android.content.Intent

object ViewIntentFactory : () -> Intent {
    override fun invoke(): Intent {
        return Intent(Intent.ACTION_VIEW)
    }
}
