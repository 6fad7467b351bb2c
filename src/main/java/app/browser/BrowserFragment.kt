/*
 * Shows one URL in a WebView and renders the view model's states on screen. The state LiveData
 * drives handleState, which toggles the notifier, progress bar and error panel. For states with
 * shouldLoad, it loads the URL or hands it to an external app. The web client and the PDF download
 * listener report failures through showError or openExternalLink, and a finished page resets the
 * state to idle. Toolbar and system back both post an event, which handleAction turns into WebView
 * history navigation or the view model's retry.
 */
package app.browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lorrafen.solitaire.klondike.free.R
import app.browser.databinding.EbConsentBrowserFragmentBinding
import navigation.BaseFragment
import ui.notifier.Notifier
import ui.text.ResourceProvider
import consent.info.DefaultConsentInfo
import app.systembars.applySystemBarsStyle
import livedata.debounce
import app.util.ViewBindingProperty
import java.util.logging.Level
import logging.ConsentLog
import app.util.ViewUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient

/**
 * Takes its collaborators through the constructor, so Android can only recreate it through a
 * fragment factory, not the default no-argument instantiation.
 */
internal class BrowserFragment(
    private val navigator: DefaultConsentInfo,
    private val resourceProvider: ResourceProvider,
    private val notifier: Notifier
) : BaseFragment(R.layout.eb_consent_browser_fragment) {

    private val binding: EbConsentBrowserFragmentBinding by ViewBindingProperty(
        this,
        EbConsentBrowserFragmentBinding::bind,
        {
            // Clears the WebView before destroying it; destroy() must come last, since a destroyed
            // WebView can't be used again.
            with(it.webView) {
                ViewUtils.clearWebView(this)
                destroy()
            }
        }
    )

    companion object {
        private const val ARG_URL = "KEY_URL"
        private const val ARG_TITLE = "KEY_TITLE"
    }

    /**
     * Built lazily on first access from the fragment arguments; the !! throws if the URL or the
     * title argument is missing, so callers must supply both under ARG_URL and ARG_TITLE.
     */
    val viewModel: BrowserViewModel by viewModels {
        BrowserViewModelFactory(
            url = requireArguments().getString(ARG_URL)!!,
            title = requireArguments().getString(ARG_TITLE)!!,
            navigator = navigator,
            resourceProvider = resourceProvider
        )
    }

    /**
     * Opens the link with an ACTION_VIEW intent; runCatching turns any exception from parsing or
     * startActivity, such as no app able to handle it, into the NO_EXTERNAL_APP_FOUND error.
     */
    fun openExternalLink(link: String) {
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(link)
            startActivity(intent)
        }.onSuccess {
            // After a successful hand-off, a ContentState becomes an ErrorState with the same type
            // and message. Any other state becomes IdleState, so coming from LoadingState the
            // progress bar is hidden.
            when (val value = viewModel.state.value) {
                is ViewState.ContentState -> {
                    viewModel.state.value = ViewState.ErrorState(
                        errorType = value.errorType,
                        message = value.message
                    )
                }

                else -> viewModel.state.value = ViewState.IdleState
            }
        }.onFailure {
            viewModel.showError(ErrorType.NO_EXTERNAL_APP_FOUND)
        }
    }

    /**
     * Renders one state: its four flags set the notifier and the panels, ContentState fills the
     * error panel's retry controls, and shouldLoad starts a load.
     */
    private fun handleState(state: ViewState) {
        val binding = binding
        if (state.isNotified) {
            notifier.show(binding.webView)
        } else {
            notifier.hide(binding.webView, null)
        }
        // contentVisible drives the progress bar, not the WebView: only LoadingState and
        // ContentState show it.
        binding.progressBar.isVisible = state.contentVisible
        binding.errorContent.root.isVisible = state.errorVisible
        if (state is ViewState.ContentState) {
            binding.errorContent.errorMessage.text = state.message

            // ContentState.visible shows the small progress bar inside the error panel.
            val isRetryVisible = state.visible
            binding.errorContent.retryProgressBar.isVisible = isRetryVisible

            // ContentState.enabled sets the retry label's alpha: 255 when enabled, 0 otherwise,
            // which hides the text while the button keeps its place. isSelected is the inverse of
            // enabled.
            val isButtonVisible = state.enabled
            binding.errorContent.retryAction.run button@{
                setTextColor(
                    ColorUtils.setAlphaComponent(
                        /* color = */ currentTextColor,
                        /* alpha = */ if (isButtonVisible) 255 else 0
                    )
                )
                isEnabled = state.enabled
                isSelected = !state.enabled
            }
        }
        // Only LoadingState and HttpErrorState set shouldLoad: they load the page, or hand it off
        // here.
        if (state.shouldLoad) {
            if (state is ViewState.HttpErrorState) {
                // Only HTTP errors are retried in place; other errors open the page externally.
                if (state.errorType == ErrorType.HTTP_ERROR) {
                    binding.webView.loadUrl(viewModel.url)
                } else {
                    openExternalLink(viewModel.url)
                }
            } else {
                // LoadingState, the view model's starting state, loads the URL here.
                binding.webView.loadUrl(viewModel.url)
            }
        }
    }

    /**
     * Handles each back event posted by onBackPressed: it steps back through WebView history while
     * there is any, and only at the first page falls through to the view model's retry.
     */
    private fun handleAction(action: Unit) {
        with(binding.webView) {
            if (canGoBack()) {
                goBack()

            } else {
                viewModel.retry()
            }
        }
    }

    /**
     * The WebView is paused before the fragment's own pause and resumed after its resume, so it
     * only runs while the fragment is resumed.
     */
    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * Writes the WebView's history into the bundle only while a view exists, since the binding
     * belongs to the view; onViewCreated restores it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (view != null) {
            binding.webView.saveState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applySystemBarsStyle(requireActivity(), null)
        binding.run {
            toolbar.title = viewModel.title
            // The toolbar's navigation button calls onBackPressed, which posts an event for
            // handleAction.
            toolbar.setNavigationOnClickListener {
                viewModel.onBackPressed()
            }
            // The system's back goes as the toolbar's: back through the page, then out.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                viewModel.onBackPressed()
            }
            // The retry button calls retry directly, bypassing WebView history.
            errorContent.retryAction.setOnClickListener { viewModel.retry() }
            webView.run {
                settings.run {
                    // Fixes text zoom at 100 percent. It lets JavaScript run and open windows
                    // without a user gesture.
                    textZoom = 100
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                }
                // Restores the history saved by onSaveInstanceState when the fragment is
                // recreated.
                savedInstanceState?.also(webView::restoreState)
                webViewClient = object : BannerView2() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        val currentState = viewModel.state.value
                        // Only an ErrorState outlasts the page finishing. After a main-frame HTTP
                        // error, showError has set ErrorState and it stays. LoadingState,
                        // ContentState and HttpErrorState become IdleState, which hides the
                        // progress bar.
                        if (currentState !is ViewState.ErrorState) {
                            viewModel.state.value = ViewState.IdleState
                        } else {
                            if (ConsentLog.isEnabled) {
                                ConsentLog.logger.log(
                                    Level.CONFIG,
                                    "BrowserViewModel can't change state: browser finished load url with error"
                                )
                            }
                        }
                    }
                }
                // Downloads go through PdfDownloadListener, which passes only PDFs on to
                // openExternalLink.
                setDownloadListener(PdfDownloadListener(this@BrowserFragment))
            }
        }
        // State changes pass through debounce on lifecycleScope before handleState renders them,
        // while back events are observed directly.
        viewModel.stateData.debounce(lifecycleScope).observe(
            viewLifecycleOwner,
            ::handleState
        )
        viewModel.eventData.observe(
            viewLifecycleOwner,
            ::handleAction
        )
    }

    /**
     * Hands the view model to BaseFragment.
     */
    override fun createViewModel() = viewModel

    /**
     * The browser's web client: a page that fails to load shows the connection error, one the
     * server answers with an error status the HTTP error.
     */
    open inner class BannerView2 : WebViewClient() {
        /**
         * Subresource failures, such as an image or a script, are ignored; only a main-document
         * failure replaces the page with an error.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) {
                viewModel.showError(ErrorType.CONNECTION_ERROR)
            }
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            if (request.isForMainFrame) {
                viewModel.showError(ErrorType.HTTP_ERROR)
            }
        }
    }
}
