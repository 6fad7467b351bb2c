/*
 * Shows the ad-preferences partners list in a RecyclerView fed by PartnersViewModel, and holds
 * back the fragment's enter transition until the first list has been committed, so the screen
 * animates in with its content. Toolbar back taps, and on debuggable builds an export menu item
 * and a search field, are routed to the view model or to PartnersSearchListener.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.systembars.applySystemBarsStyle
import app.util.isDebuggable
import app.util.viewBinding
import com.lorrafen.solitaire.klondike.free.R
import consent.adpreferences.partners.PartnersListAdapter
import consent.adpreferences.partners.PartnersNavigator
import consent.adpreferences.partners.PartnersSearchListener
import consent.adpreferences.partners.PartnersViewBinder
import consent.adpreferences.partners.PartnersViewModel
import consent.adpreferences.partners.PartnersViewModelFactory
import consent.ui.ConsentDialogFunction
import decoration.PartnersItemDecoration
import navigation.BaseFragment
import toolbar.ToolbarHelper

internal class PartnersFragment(
    private val navigator: PartnersNavigator,
    private val args: ConsentDialogFunction,
) : BaseFragment(R.layout.eb_consent_partners_fragment) {

    private val binding by viewBinding(PartnersViewBinder)

    /**
     * Ensures the transition start is posted only once, so later list submissions find it true and
     * do nothing.
     */
    private var transitionStarted = false

    val viewModel: PartnersViewModel by viewModels { PartnersViewModelFactory(navigator, args) }

    override fun createViewModel() = viewModel

    private lateinit var listAdapter: PartnersListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        postponeEnterTransition()
        // Reset for each view because the fragment can outlive its view, and a recreated view
        // postpones its transition again.
        transitionStarted = false

        binding.toolbar.apply {
            setTitle(R.string.eb_consent_private_policy_link)
            setNavigationOnClickListener { viewModel.onBackClicked() }
            // The export menu and search field are added only on debuggable builds; otherwise the
            // search view keeps the visibility set in its layout.
            if (context.isDebuggable) {
                inflateMenu(R.menu.eb_consent_debug_partners_menu)
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.eb_consent_partners_debug_export -> {
                            viewModel.onExportPurposeListClicked()
                            true
                        }

                        else -> false
                    }
                }
                binding.debugSearchPartners.visibility = View.VISIBLE
                binding.debugSearchPartners.setOnQueryTextListener(PartnersSearchListener(this@PartnersFragment))
            }
        }
        ToolbarHelper.fixToolbarTitle(binding.toolbar)

        listAdapter = PartnersListAdapter(viewModel)

        binding.recyclerView.apply {
            // Maximum number of recycled views per list view type
            val pool = RecyclerView.RecycledViewPool().apply {
                // These are per-view-type caps for this list's own pool; a recycled view beyond
                // its type's cap is discarded and must be inflated again later.
                setMaxRecycledViews(1, 1)
                setMaxRecycledViews(2, 1)
                setMaxRecycledViews(3, 15)
                setMaxRecycledViews(4, 2)
                setMaxRecycledViews(5, 15)
                setMaxRecycledViews(6, 1)
                setMaxRecycledViews(7, 10)
                setMaxRecycledViews(8, 2)
                setMaxRecycledViews(9, 15)
            }
            setRecycledViewPool(pool)
            adapter = listAdapter
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {}
            // The decoration receives view types 1, 3, 5, 7 and 9 as its header set.
            addItemDecoration(
                PartnersItemDecoration(
                    context = context,
                    headers = setOf(1, 3, 5, 7, 9),
                )
            )
            // Tells the list that adapter changes never resize the RecyclerView itself, so item
            // updates can skip a full layout pass.
            setHasFixedSize(true)
            (this.itemAnimator as SimpleItemAnimator).apply {
                // Disables the cross-fade on changed items; the cast above holds for the default
                // animator and throws if another animator type is set.
                supportsChangeAnimations = false
            }
        }

        viewModel.list.observe(viewLifecycleOwner) { vendors ->
            listAdapter.submitList(vendors) {
                // Runs after the diff is committed, and only the first commit posts the starter,
                // on the next animation frame, after the list has been laid out.
                if (!transitionStarted) {
                    transitionStarted = true
                    binding.root.postOnAnimation(PostponedTransitionStarter())
                }
            }
        }
    }

    private inner class PostponedTransitionStarter : Runnable {
        override fun run() {
            startPostponedEnterTransition()
            requireActivity().applySystemBarsStyle(null)
            transitionStarted = true
        }
    }
}
