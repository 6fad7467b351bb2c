/*
 * Holds the in-app browser screen's views, each looked up once by id from an inflated layout. bind
 * finds the toolbar, web view and progress bar under the root view, then finds the error panel's
 * message, retry button and retry spinner under the errorContent view rather than under the root.
 */
package app.browser.databinding

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrafen.solitaire.klondike.free.R

/**
 * The views of the in-app browser (R.layout.eb_consent_browser_fragment).
 */
class EbConsentBrowserFragmentBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val webView: WebView,
    val progressBar: ProgressBar,
    val errorContent: ErrorContent,
) {
    /** The error panel: its message and the retry button with its progress. */
    class ErrorContent(
        val root: View,
        val errorMessage: TextView,
        val retryAction: Button,
        val retryProgressBar: ProgressBar,
    )

    companion object {
        fun bind(view: View): EbConsentBrowserFragmentBinding {
            // The panel is found first so that its children are searched only inside it; any id
            // that is not found throws at once through the non-null assertion.
            val error = view.findViewById<View>(R.id.errorContent)!!
            return EbConsentBrowserFragmentBinding(
                view,
                view.findViewById(R.id.toolbar)!!,
                view.findViewById(R.id.webView)!!,
                view.findViewById(R.id.progressBar)!!,
                ErrorContent(
                    error,
                    error.findViewById(R.id.errorMessage)!!,
                    error.findViewById(R.id.retryAction)!!,
                    error.findViewById(R.id.retryProgressBar)!!,
                ),
            )
        }
    }
}
