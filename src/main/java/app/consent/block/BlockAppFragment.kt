/*
 * Shows the blocked-app screen with the app's own icon and a close button. Each resume starts a
 * cache wipe in the lifecycle scope. Each stop asks the view model to start the stop-and-clear
 * job, which it skips unless the state is blocked and no earlier job is still active.
 */
package app.consent.block

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.stopapp.StopAppManager
import app.systembars.applySystemBarsStyle
import app.util.viewBinding
import com.lorrafen.solitaire.klondike.free.R
import consent.ui.SyncHandler
import kotlinx.coroutines.launch
import navigation.BaseFragment
import navigation.NavigatorViewModel

/**
 * Screen shown while the app is blocked.
 *
 * Shows the app icon and a close button, runs [StopAppManager.wipeAppCache] on resume
 * and calls [BlockAppViewModel.requestConsent] on stop.
 */
class BlockAppFragment(
    private val config: SyncHandler,
) : BaseFragment(R.layout.eb_consent_block_app_fragment) {

    /**
     * Created lazily on first access from the factory the SyncHandler supplies, and kept across
     * configuration changes by the fragment's ViewModelStore.
     */
    private val viewModel: BlockAppViewModel by viewModels { config.createViewModelFactory() }
    private val binding by viewBinding(BlockAppBindingFactory)

    override fun createViewModel(): NavigatorViewModel<*> = viewModel

    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            StopAppManager.wipeAppCache(requireActivity(), defer = true, deferContextRecreate = true)
        }
    }

    override fun onStop() {
        super.onStop()

        viewModel.requestConsent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applySystemBarsStyle(requireActivity(), null)

        // The icon lookup can throw if the package is not found; a failure just leaves the image
        // view unchanged.
        runCatching {
            val context = requireContext()
            val iconDrawable = context.packageManager.getApplicationIcon(context.packageName)
            binding.appIcon.setImageDrawable(iconDrawable)
        }

        binding.closeButton.setOnClickListener(CloseClickListener(this))
    }

    companion object
}
