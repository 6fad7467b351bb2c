/*
 * Hosts the ad preferences screen. It builds a PurposesViewModel from the dialog arguments, wires
 * the toolbar, list and three buttons to it, and observes its LiveData to drive the list, the
 * progress bar and the button states. The toolbar's navigation icon runs ConfirmClickListener, and
 * system back calls flushPending while the screen is resumed. Every observer is tied to
 * viewLifecycleOwner, so it stops with the view rather than with the fragment.
 */
package adpreferences.purposes

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.systembars.applySystemBarsStyle
import app.util.viewBinding
import callbacks.StateCallback
import com.lorrafen.solitaire.klondike.free.R
import common.PurposeItemDecoration
import consent.ui.ConsentDialogFunction
import databinding.EbConsentAdPrefsFragmentBinding
import navigation.BaseFragment
import toolbar.ToolbarHelper

/**
 * Lists the ad preference purposes and lets the user accept all of them or confirm the choice.
 */
internal class AdPrefsFragment(
    val args: ConsentDialogFunction
) : BaseFragment(R.layout.eb_consent_ad_prefs_fragment) {

    val binding by viewBinding(EbConsentAdPrefsFragmentBinding::bind)
    /**
     * The view model is created lazily on first access through the factory, which is how the
     * constructor args reach it.
     */
    val viewModel by viewModels<PurposesViewModel> {
        PurposesViewModelFactory(args)
    }

    override fun createViewModel() = viewModel

    lateinit var listAdapter: AdPrefsListAdapter

    /**
     * The callback starts disabled and is switched by onResume and onPause, so flushPending runs
     * only for back presses while the screen is resumed.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = viewModel.flushPending()
    }

    override fun onResume() {
        super.onResume()
        backCallback.isEnabled = true
    }

    override fun onPause() {
        backCallback.isEnabled = false
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applySystemBarsStyle(null)
        // Going back is leaving by the toolbar: with unsaved edits the user is asked to save them.
        // Only while this screen is in front (a screen opened over it takes the back itself).
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        binding.apply {
            toolbar.let { toolbar ->
                toolbar.setTitle(2131951865)
                toolbar.setNavigationOnClickListener(ConfirmClickListener(this@AdPrefsFragment))
                ToolbarHelper.fixToolbarTitle(toolbar)
            }
            viewModel.run {
                // Inside run, bare names such as state and items belong to the view model, while
                // the adapter is given the same instance explicitly.
                listAdapter = AdPrefsListAdapter(this@AdPrefsFragment.viewModel)
                recyclerView.apply {
                    adapter = listAdapter
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    // Dividers are drawn only between items whose view type is in the listed set.
                    addItemDecoration(
                        PurposeItemDecoration(
                            context,
                            dividingTypes = setOf(1, 3, 4, 5, 6)
                        )
                    )
                    setHasFixedSize(true)
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                }
                state.observe(viewLifecycleOwner, StateCallback(this@AdPrefsFragment, 1))
                items.observe(viewLifecycleOwner) {
                    listAdapter.update(it)
                }
                isProcessing.observe(viewLifecycleOwner, ProcessingAction(this@AdPrefsFragment))
                // isEnabled feeds two observers: ViewStateAction kind 0 shows the progress bar
                // when the value is true and hides it when false, and ButtonsEnabledCallback gets
                // the same value.
                isEnabled.observe(viewLifecycleOwner, ViewStateAction(this@AdPrefsFragment, 0))
                isEnabled.observe(viewLifecycleOwner, ButtonsEnabledCallback(this@AdPrefsFragment)::invoke)
            }
            buttons.acceptAllButton.setOnClickListener(
                AcceptAllClickListener(
                    fragment = this@AdPrefsFragment
                )
            )
            // Resetting asks to drop the edits.
            buttons.resetButton.setOnClickListener {
                this@AdPrefsFragment.viewModel.onReset()
            }
            // Confirming saves the choice.
            buttons.confirmButton.setOnClickListener {
                this@AdPrefsFragment.viewModel.saveChanges()
            }
        }
    }

    companion object
}
