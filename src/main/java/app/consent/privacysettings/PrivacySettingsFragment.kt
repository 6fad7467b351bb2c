/*
 * Shows a privacy settings page in a WebView and drives it from PrivacySettingsViewModel's
 * LiveData. The view model publishes a URL with headers through requestParams. The fragment calls
 * onLoadStarted and loads that URL. When the page finishes, the fragment cancels the view model's
 * pending job and sets the state to Hidden unless it is already Error. Each state toggles the
 * progress bar and web view, and the first Error opens a dialog that closes the screen. The
 * binding is built by SettingsBinder and handed PrivacyCallbacks(0), which clears and destroys the
 * web view.
 */
package app.consent.privacysettings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.consent.navigation.ConsentNavigator
import app.systembars.applySystemBarsStyle
import app.util.ViewBindingProperty
import com.lorrafen.consent2.databinding.EbConsentPrivacySettingsFragmentBinding
import com.lorrafen.solitaire.klondike.free.R
import androidx.fragment.app.Fragment
import androidx.core.view.isVisible
import androidx.activity.addCallback
import consent3.ConsentModule
import java.util.logging.Level
import kotlin.jvm.internal.FunctionAdapter
import navigation.BaseFragment

class PrivacySettingsFragment(
    val callback: (Fragment) -> ViewModelProvider.Factory,
    val navigator: ConsentNavigator
) : BaseFragment(R.layout.eb_consent_privacy_settings_fragment) {

    /**
     * Set by the first Error and never reset here, so each fragment instance shows at most one
     * error dialog.
     */
    var dialog: AlertDialog? = null

    @Suppress("UNCHECKED_CAST")
    val binding: EbConsentPrivacySettingsFragmentBinding by ViewBindingProperty(
        this,
        SettingsBinder.BIND,
        PrivacyCallbacks(0) as (EbConsentPrivacySettingsFragmentBinding) -> Unit
    )

    /**
     * Scoped to this fragment's own ViewModelStore and built by the factory that callback returns
     * for this fragment. The owner lazy has no synchronization.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: PrivacySettingsViewModel by run {
        val factoryProducer =
            { callback(this) }
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        createViewModelLazy(
            PrivacySettingsViewModel::class,
            { owner.value.viewModelStore },
            factoryProducer
        )
    }

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's pausing in step with the fragment's lifecycle.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing null here relies on applySystemBarsStyle's own default style.
        applySystemBarsStyle(requireActivity(), null)

        // Going back closes the screen, unless the user's data is being deleted.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { viewModel.closeIfIdle() }
        with(binding) {
            // Routes the toolbar's back arrow through the activity, so the dispatcher callback
            // above decides whether to close.
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        with(binding.webview) {
            with(settings) {
                // With no cache, each load fetches the page again.
                cacheMode = WebSettings.LOAD_NO_CACHE
                setJavaScriptEnabled(true)
            }
            // Extends the shared consent client only to update the view model's state when a page
            // load ends.
            webViewClient = object : ConsentWebViewClient.FragmentClient(this@PrivacySettingsFragment) {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    val model = viewModel
                    // Once the page has finished, the view model's pending job is no longer
                    // needed.
                    model.pendingJob?.cancel()
                    val pageState = model.mutableState
                    // An Error set during loading is kept, so a later finish cannot hide the error
                    // that caused it.
                    if (pageState.value !is ConsentState.Error) {
                        pageState.value = ConsentState.Hidden
                    } else {
                        val log = ConsentModule.log
                        if (log.enabled) {
                            log.logger.log(
                                Level.CONFIG,
                                "PrivacySettingsViewModel can't change state: browser finished load url with error"
                            )
                        }
                    }
                }
            }
        }

        viewModel.state.observe(viewLifecycleOwner, FunctionObserver { state ->
            state as ConsentState
            // Each ConsentState decides, through showLoader and showContent, whether the loader
            // and the page are visible.
            binding.progressBar.isVisible = state.showLoader
            binding.webview.isVisible = state.showContent
            // The null check stops repeated Error emissions from stacking dialogs. Both OK and
            // cancel close the screen at once.
            if (state is ConsentState.Error && dialog == null) {
                dialog = AlertDialog.Builder(requireContext())
                    .setTitle(state.errorTitle)
                    .setMessage(state.errorMessage)
                    .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.closeImmediately() }
                    .setOnCancelListener { viewModel.closeImmediately() }
                    .show()
            }
        })
        viewModel.title.observe(viewLifecycleOwner, FunctionObserver { binding.toolbar.title = it as String })
        // Each request is a URL paired with extra HTTP headers, which are passed to loadUrl as
        // they are.
        viewModel.requestParams.observe(viewLifecycleOwner, FunctionObserver { request ->
            @Suppress("UNCHECKED_CAST")
            request as Pair<String, Map<String, String>>
            // Calls onLoadStarted before loading, so the state already reflects loading when
            // onPageFinished can run.
            viewModel.onLoadStarted()
            binding.webview.loadUrl(request.first, request.second)
        })
        // Any value on close dismisses the screen; the value itself is ignored.
        viewModel.close.observe(viewLifecycleOwner, FunctionObserver { viewModel.dismiss() })
    }

    /**
     * Returns the lazily created view model, creating it on first access.
     */
    override fun createViewModel() = viewModel

    /**
     * Adapts a plain lambda to Observer. Equality and hash follow the wrapped function, so two
     * wrappers of the same lambda count as the same observer.
     */
    class FunctionObserver(val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = function.hashCode()

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }

    companion object
}
