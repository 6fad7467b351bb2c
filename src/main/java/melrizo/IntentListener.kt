/*
 * Callback for a nullable Intent; IntentBroadcaster forwards each one to every registered
 * listener.
 */
package melrizo

import android.content.Intent

interface IntentListener {

    fun onIntent(intent: Intent?)
}
