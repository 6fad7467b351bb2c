/*
 * Function object that ignores the Intent it receives and returns Unit.
 */
package app.consent.setup

import android.content.Intent

class IntentCallback : (Intent) -> Unit {
    override fun invoke(it: Intent) {

    }
}
