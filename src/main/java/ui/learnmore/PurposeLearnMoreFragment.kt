/*
 * Shows the learn-more list. On view creation it styles the system bars, wires the toolbar back
 * button to the consent handler's cancel and sets up a recycler with an empty
 * PurposeLearnMoreAdapter. It then observes the view model's savedState, so that each emission
 * replaces the adapter's items.
 */
package ui.learnmore

import analytics.tracking.ProviderLambda
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.systembars.SystemBarsStyler
import app.util.viewBinding
import com.lorrafen.solitaire.klondike.free.R
import consent.ui.ConsentHandler
import navigation.BaseFragment
import toolbar.fixToolbarTitle
import ui.list.ViewTypeItemDecoration

internal class PurposeLearnMoreFragment(
    private val navigation: ConsentHandler
) : BaseFragment(R.layout.eb_consent_purpose_learn_more_fragment) {

    @Suppress("UNCHECKED_CAST")
    val viewModel by viewModels<PurposeLearnMoreViewModel>(
        factoryProducer = ProviderLambda(this, 4) as () -> ViewModelProvider.Factory
    )
    private val binding by viewBinding(LearnMoreBindingFunction.BINDER)

    override fun createViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        SystemBarsStyler.applySystemBarsStyle(activity, null)

        with(binding.toolbar) {
            // Going back cancels through the ConsentHandler passed to the constructor.
            setNavigationOnClickListener { navigation.cancel() }
            fixToolbarTitle()
        }

        val learnMoreAdapter: PurposeLearnMoreAdapter = PurposeLearnMoreAdapter()
        // Given an empty list first, so the lateinit items is set before the RecyclerView asks for
        // a count.
        learnMoreAdapter.items = listOf()
        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                requireContext()
            )
            adapter = learnMoreAdapter
            // Decorates the partner items (view type 3)
            addItemDecoration(ViewTypeItemDecoration(context, setOf(3)))
        }
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and added again on the next onViewCreated.
        viewModel
            .savedState
            .observe(
                viewLifecycleOwner,
                LiveDataFunctionObserver(PurposeLearnMoreClickHandler(learnMoreAdapter, 0))
            )
    }

    companion object
}
