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
import app.systembars.SystemBarsStyler
import toolbar.ToolbarHelper
import app.util.ViewBindingProperty
import com.lorrafen.consent2.databinding.EbConsentPrivacySettingsFragmentBinding
import com.lorrafen.solitaire.klondike.free.R
import consent.lifecycle.LifecycleOwnerWrapper
import consent.lifecycle.LifecycleWrapper
import consent.ui.ConsentDialogFunction
import consent.ui.ConsentHandler
import consent.ui.ConsentTitleFunction
import consent.ui.SyncHandler
import consent3.ConsentModule
import java.util.logging.Level
import kotlin.jvm.internal.FunctionAdapter
import navigation.BaseFragment

class PrivacySettingsFragment(
    val callback: androidx.room.support.g_2,
    val navigator: ConsentNavigator
) : BaseFragment<PrivacySettingsViewModel>(R.layout.eb_consent_privacy_settings_fragment) {

    var dialog: AlertDialog? = null

    /**
     * SettingsBinder builds the binding, and PrivacyCallbacks(0) is passed to clear and destroy
     * the web view.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: EbConsentPrivacySettingsFragmentBinding by ViewBindingProperty(
        this,
        SettingsBinder.BIND,
        PrivacyCallbacks(0) as (EbConsentPrivacySettingsFragmentBinding) -> Unit
    )

    @Suppress("UNCHECKED_CAST")
    override val viewModel: PrivacySettingsViewModel by run {
        val factoryProducer =
            com.applovin.mediation.adapters.m_2(this, 2) as () -> ViewModelProvider.Factory
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // The owner is resolved lazily, so the view model store and extras are read only when the
        // view model is first created, not while the fragment is being constructed.
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        createViewModelLazy(
            PrivacySettingsViewModel::class,
            { owner.value.viewModelStore },
            ViewModelExtrasProvider(owner),
            factoryProducer
        )
    }

    override fun onPause() {
        super.onPause()
        // Pauses the web view together with the fragment.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the web view together with the fragment.
        binding.webview.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SystemBarsStyler.applySystemBarsStyle(requireActivity(), null)

        with(binding) {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            ToolbarHelper.fixToolbarTitle(toolbar)
        }

        with(binding.webview) {
            with(settings) {
                // With no cache, every visit fetches the page fresh instead of showing a stored
                // copy.
                cacheMode = WebSettings.LOAD_NO_CACHE
                setJavaScriptEnabled(true)
            }
            webViewClient = object : ConsentWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    val model = viewModel
                    // A finished load stops the loading timeout. An Error set earlier is kept, so
                    // a page that finishes after a failure is never marked Loaded.
                    model.loadingTimeoutJob?.cancel()
                    val pageState = model.pageState
                    if (pageState.value !is ConsentState.Error) {
                        pageState.value = ConsentState.Loaded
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

        viewModel.showLoader.observe(
            viewLifecycleOwner,
            FunctionObserver(ConsentTitleFunction(this, 1))
        )
        viewModel.title.observe(
            viewLifecycleOwner,
            FunctionObserver(androidx.room.support.g_2(this, 3))
        )
        // Title is observed a second time, here through the wrapped lifecycle owner, and drives
        // the dialog function instead of the one above.
        viewModel.title.observe(
            LifecycleOwnerWrapper(LifecycleWrapper(viewLifecycleOwner)),
            FunctionObserver(ConsentDialogFunction(this, 1))
        )
        viewModel.requestParams.observe(
            viewLifecycleOwner,
            FunctionObserver(ConsentHandler(this, 1))
        )
        viewModel.close.observe(
            viewLifecycleOwner,
            FunctionObserver(SyncHandler(this, 1))
        )
    }

    /**
     * Equality and hash follow the wrapped function, so two observers wrapping the same function
     * compare equal. It is equal only to another Observer that is also a FunctionAdapter.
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
