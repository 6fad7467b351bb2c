/*
 * Base screen for a consent request, with the view model supplied by subclasses. It inflates the
 * layout, wires the click listeners and passes every state from the view model to
 * ConsentRequestBinder. A scroll listener added in onStart and removed in onStop keeps the up and
 * down indicators in step with the scroll position.
 */
package app.consentrequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.systembars.applySystemBarsStyle
import app.util.viewBinding
import com.lorrafen.consent2.databinding.EbConsentRequestFragmentBinding
import com.lorrafen.solitaire.klondike.free.R
import navigation.BaseFragment
import ui.span.LinkMovementHandler

abstract class ConsentRequestFragment : BaseFragment() {

    /**
     * ConsentRequestBinder reads resourceProvider, navigator and canNavigate from this.
     */
    abstract val viewModel: ConsentRequestViewModel

    val binding by viewBinding(ConsentRequestBindingFactory)

    /**
     * A single instance is kept so the same listener can be attached in onStart and detached in
     * onStop.
     */
    val scrollListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> updateScrollIndicators() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.eb_consent_request_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        applySystemBarsStyle(requireActivity(), null)
    }

    override fun onStart() {
        super.onStart()
        binding.scroll.setOnScrollChangeListener(scrollListener)
    }

    override fun onStop() {
        // Ends any nested scroll in progress before the listener is removed.
        binding.scroll.stopNestedScroll()
        // The cast selects NestedScrollView's overload instead of View's, and passing null
        // detaches the listener.
        binding.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applySystemBarsStyle(requireActivity(), null)

        binding.positiveAction.setOnClickListener(PositiveClickListener(this))
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        binding.message.apply {
            // The text is rebuilt from state on every render, so the TextView does not save it
            // itself.
            isSaveEnabled = false
            movementMethod = LinkMovementHandler.get()
        }

        val stateRenderer = ConsentRequestBinder(this)
        // Using viewLifecycleOwner stops updates when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            stateRenderer(state)
        }
    }

    fun updateScrollIndicators() {
        with(binding) {
            // -1 asks about content above and 1 about content below. If the content fits, both are
            // false, and both indicators and the extra space are hidden.
            val canScrollUp = scroll.canScrollVertically(-1)
            val canScrollDown = scroll.canScrollVertically(1)
            scrollIndicatorUp.isVisible = canScrollUp
            scrollIndicatorDown.isVisible = canScrollDown
            scrollContentBottomExtraSpace.isVisible = canScrollUp || canScrollDown
        }
    }

    object ConsentRequestBindingFactory : (View) -> EbConsentRequestFragmentBinding {
        /**
         * Binds to a view that is already inflated.
         */
        override fun invoke(p1: View): EbConsentRequestFragmentBinding {
            return EbConsentRequestFragmentBinding.bind(p1)
        }
    }
}
