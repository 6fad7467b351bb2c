/*
 * Builds the privacy settings binding from an inflated root by looking up the progress bar, the
 * toolbar and the web view, in that order. If any of them is missing, it throws a
 * NullPointerException naming the first missing ID. The root itself is cast to a LinearLayout.
 */
package app.consent.privacysettings

import android.view.View
import android.webkit.WebView
// The screen is built of the platform and AppCompat widgets: its root is a LinearLayout, its
// loader a ProgressBar and its toolbar AppCompat's.
import android.widget.LinearLayout as ConstraintLayout
import com.lorrafen.consent2.databinding.EbConsentPrivacySettingsFragmentBinding
import com.lorrafen.solitaire.klondike.free.R
import androidx.appcompat.widget.Toolbar as MaterialToolbar
import android.widget.ProgressBar as CircularProgressIndicator

class SettingsBinder : (View) -> EbConsentPrivacySettingsFragmentBinding {
    override fun invoke(view: View): EbConsentPrivacySettingsFragmentBinding {
        // Tracks the ID being looked up. For example, if the progress bar is found but the toolbar
        // is not, id stays R.id.toolbar and the message names the toolbar.
        var id = R.id.progressBar
        val progressBar = view.findViewById<CircularProgressIndicator>(R.id.progressBar)
        if (progressBar != null) {
            id = R.id.toolbar
            val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
            if (toolbar != null) {
                id = R.id.webview
                val webview = view.findViewById<WebView>(R.id.webview)
                if (webview != null) {
                    return EbConsentPrivacySettingsFragmentBinding(view as ConstraintLayout, progressBar, toolbar, webview)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * The binder holds no state, so this single instance is reused.
         */
        val BIND: SettingsBinder = SettingsBinder()
    }
}
