package app.consent.privacysettings

import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrafen.consent2.databinding.EbConsentPrivacySettingsFragmentBinding
import com.lorrafen.solitaire.klondike.free.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator

class SettingsBinder : (View) -> EbConsentPrivacySettingsFragmentBinding {
    override fun invoke(view: View): EbConsentPrivacySettingsFragmentBinding {
        // id always holds the view currently being looked up, so the exception names the first
        // view that is missing.
        var id = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressBar)
        if (progressBar != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                id = R.id.webview
                val webview = ViewBindings.findChildViewById<WebView>(view, R.id.webview)
                if (webview != null) {
                    // The root must be a ConstraintLayout; any other root type makes this cast
                    // throw.
                    return EbConsentPrivacySettingsFragmentBinding(view as ConstraintLayout, progressBar, toolbar, webview)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // A missing view fails immediately with its resource name, and no partial binding is ever
        // returned.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * The binder holds no state, so one shared instance serves every binding.
         */
        val BIND: SettingsBinder = SettingsBinder()
    }
}
