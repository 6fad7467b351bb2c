/*
 * Runs one of three actions, picked by kind. Kind 0 clears and destroys the web view of a privacy
 * settings binding. Kind 1 reports whether an activity is a client ad activity. Any other kind
 * logs a vendor list server version change.
 */
package app.consent.privacysettings

import android.app.Activity
import app.util.ViewUtils
import com.lorrafen.ads.AdActivities
import com.lorrafen.consent2.databinding.EbConsentPrivacySettingsFragmentBinding
import consent3.ConsentModule
import java.util.logging.Level

// One callback class for several actions; [kind] selects which one runs.
class PrivacyCallbacks(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val webView = (p1 as EbConsentPrivacySettingsFragmentBinding).webview
            ViewUtils.clearWebView(webView)
            // Destroy comes last because a destroyed WebView must not be used again, so the
            // clearing has to happen first.
            webView.destroy()
            Unit
        }
        1 -> {
            AdActivities.isClientActivity(p1 as Activity)
        }
        else -> {
            // The version may be null, in which case the message reads "version=null".
            val version = p1 as Int?
            val log = ConsentModule.log
            // The message is only built when logging is enabled.
            if (log.enabled) {
                val str: String = "[VendorList] server version changed, version=" + version
                log.logger.log(Level.FINE, str)
            }
            Unit
        }
    }
}
