/*
 * Turns the view model's flat list of ad-preference items into RecyclerView rows of eight kinds,
 * numbered 0 to 7. onCreateViewHolder inflates the layout for a type and builds its view binding
 * by hand, throwing if a required child view is absent. onBindViewHolder casts the holder and item
 * to the pair for that type, fills in the text and wires click and toggle listeners that carry the
 * view model and the item. An expanded purpose group hosts its own nested PurposeListAdapter
 * inside its row.
 */
package adpreferences.purposes

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import android.widget.LinearLayout as ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import app.ads.ClickDispatcher
import app.tracking.track
import adpreferences.purposes.databinding.FeatureItemBinding
import adpreferences.purposes.databinding.FooterBinding
import adpreferences.purposes.databinding.LabelBinding
import adpreferences.purposes.databinding.PurposeItemBinding
import adpreferences.purposes.databinding.SelectAllBinding
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.solitaire.klondike.free.R
import consent.adpreferences.partners.ConsentCheckListener
import consent.adpreferences.partners.FeatureLearnMoreListener
import consent.adpreferences.partners.PartnerActionClickListener
import consent.adpreferences.partners.PartnerToggleListener
import consent.adpreferences.partners.PurposeDetailsClickListener
import ui.base.BaseAdapter
import ui.base.BaseViewHolder
import ui.base.SeparatorDecoration
import ui.common.PurposeItemClickListener
import ui.learnmore.PurposeLearnMoreClickHandler
import ui.span.LinkMovementHandler
import ui.span.LinkSpannableBuilder
import ui.text.StringDescriptor

/**
 * The view model is handed to every listener built here, and its resourceProvider resolves the
 * description strings. Each item's view type must match the branch that casts it, as
 * PurposeItemData does with 3.
 */
internal class PurposesAdapter(val viewModel: PurposesViewModel) : BaseAdapter<RecyclerView.ViewHolder, PurposesViewModel>() {

    /**
     * Each branch returns a ready holder. A missing required child throws NullPointerException
     * with that child's resource name, and an unknown type throws NoWhenBranchMatchedException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_ad_prefs_purposes_description, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val descriptionView = view as TextView
                // Without a movement method, the TextView would show the link spans but never send
                // taps to them.
                descriptionView.movementMethod = LinkMovementHandler.get()
                val action = LinkAction.ScreenAction.open_leg_int.action
                // A single link whose target is the open_leg_int screen action. Its resolved text
                // replaces the placeholder below.
                val links = arrayOf<StringDescriptor>(StringDescriptor.LinkResource(2131951829, action))
                val resourceProvider = viewModel.resourceProvider
                val text = resourceProvider.getString(2131951864)
                val link = links[0]
                // Substitutes the "#1" placeholder with the link text and keeps line breaks as HTML
                val spanned: Spanned = HtmlCompat.fromHtml(
                    text.replace(android.support.v4.media.b_2.b(1, "#"), link.resolve(resourceProvider), false)
                        .replace("\n", "<br>", false),
                    0,
                    null,
                    null,
                )
                // The description and its link handling are finished here at creation, which is
                // why case 0 of onBindViewHolder does nothing.
                descriptionView.text = LinkSpannableBuilder(spanned, PurposeLearnMoreClickHandler(this, 1))
                DescriptionViewHolder(descriptionView)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_select_all_layout, parent, false)
                val card = view as CardView
                val consentToAllText = ViewBindings.findChildViewById<TextView>(view, R.id.consentToAllText)
                if (consentToAllText == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.consentToAllText)
                    )
                }
                // The card view is passed twice because it fills both the root slot and the card
                // slot of the binding.
                SelectAllViewHolder(SelectAllBinding(card, card, consentToAllText))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_ad_prefs_label, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val labelView = view as TextView
                LabelViewHolder(LabelBinding(labelView, labelView))
            }

            // Types 3, 4 and 5 share one layout and binding, and each bind shows or hides the
            // parts its row uses.
            3 -> SinglePurposeViewHolder(PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            4 -> PurposeGroupViewHolder(PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            5 -> SpecialPurposeViewHolder(PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent))

            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_feature_item, parent, false)
                // missingId always names the lookup in progress, so the final throw reports the
                // first absent child. For example, if chevron and description exist but
                // descriptionLearnMore does not, the message names descriptionLearnMore.
                var missingId = R.id.chevron
                val chevron = ViewBindings.findChildViewById<ImageView>(view, R.id.chevron)
                if (chevron != null) {
                    missingId = R.id.description
                    val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
                    if (description != null) {
                        missingId = R.id.descriptionLearnMore
                        val learnMore = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionLearnMore)
                        if (learnMore != null) {
                            missingId = R.id.dropdownContent
                            val dropdownContent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.dropdownContent)
                            if (dropdownContent != null) {
                                missingId = R.id.title
                                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                                if (title != null) {
                                    val root = view as ConstraintLayout
                                    return FeatureViewHolder(
                                        FeatureItemBinding(root, chevron, description, learnMore, dropdownContent, title)
                                    )
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the nested lookups above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_ad_prefs_footer, parent, false)
                var missingId = R.id.partners
                val partners = ViewBindings.findChildViewById<CardView>(view, R.id.partners)
                if (partners != null) {
                    missingId = R.id.partnersLabel
                    // partnersLabel and partnersLink must exist, but only the partners card is
                    // kept in FooterBinding.
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.partnersLabel) != null) {
                        missingId = R.id.partnersLink
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.partnersLink) != null) {
                            val root = view as ConstraintLayout
                            return FooterViewHolder(FooterBinding(root, partners))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The type comes from the holder, so each cast below throws ClassCastException if
        // items[position] is not the data class that goes with that type.
        val viewHolderType = holder.itemViewType
        val itemData = items[position]

        when (viewHolderType) {
            0 -> {}

            1 -> {
                holder as SelectAllViewHolder
                itemData as AdPrefsHeaderData
                holder.binding.run {
                    text.setText(
                        if (itemData.isSelected == true) 2131951880
                        else 2131951878
                    )

                    card.setOnClickListener(com.ironsource.bh_2(1, viewModel, itemData))
                }
            }
            2 -> {
                holder as LabelViewHolder
                itemData as AdPrefsLabelData
                holder.binding.text.setText(itemData.labelResId)
            }

            3 -> {
                holder as SinglePurposeViewHolder
                itemData as PurposeItemData
                holder.binding.run {
                    val purposeData = itemData.purposeData
                    title.text = purposeData.title.trim().toString()
                    description.text = purposeData.description

                    learnMore.setOnClickListener(PurposeDetailsClickListener(viewModel, itemData, 1))
                    // Single purposes never show the nested list, so it is hidden on every bind.
                    purposeList.visibility = View.GONE
                    toggle.run {
                        visibility = View.VISIBLE
                        // The listener is detached first so that setting isChecked from code
                        // cannot fire a listener bound to another item on a recycled row. The new
                        // listener is attached only after the state is set.
                        setOnCheckedChangeListener(null)
                        isChecked = itemData.selected
                        setOnCheckedChangeListener(PartnerToggleListener(viewModel, itemData, 1))
                    }
                }
                // A tap on the row itself is handled apart from the learnMore text and the toggle.
                holder.itemView.setOnClickListener(PurposeItemClickListener(1, viewModel, itemData))
                holder.itemView.track("SinglePurpose")
                holder.bind(itemData)
            }

            4 -> {
                holder as PurposeGroupViewHolder
                itemData as PurposeGroupItemData
                holder.binding.run {
                    title.text = itemData.title.trim().toString()
                    description.text = itemData.description

                    toggle.run {
                        visibility = View.VISIBLE

                        setOnCheckedChangeListener(null)
                        // A null enabled value shows the toggle as off.
                        isChecked = itemData.enabled ?: false
                        setOnCheckedChangeListener(ConsentCheckListener(viewModel, itemData, 1))
                    }
                    // Only an expanded group shows its description and nested purpose list, and
                    // its learnMore text is hidden.
                    if (itemData.expanded) {
                        description.visibility = View.VISIBLE
                        learnMore.visibility = View.GONE
                        purposeList.run {
                            visibility = View.VISIBLE
                            val items = itemData.purposes
                            // The layout manager, adapter, separator decoration and
                            // change-animation setting are set up once, on the first expanded
                            // bind. Adding the decoration again on every rebind would stack
                            // duplicate separators. Turning change animations off makes updated
                            // rows redraw in place instead of cross-fading.
                            if (adapter == null) {
                                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                                adapter = PurposeListAdapter(items, viewModel)
                                // The set of nested-list view types handed to SeparatorDecoration.
                                val separatorTypes = setOf(1, 3, 4, 5, 6)
                                addItemDecoration(SeparatorDecoration(context, separatorTypes))
                                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                            } else {
                                (adapter as PurposeListAdapter).run {
                                    // Later binds reuse the nested adapter and give it the group's
                                    // current purposes. There is no diff, so every nested row is
                                    // redrawn.
                                    this.items = items
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
                holder.itemView.setOnClickListener(PartnerActionClickListener(viewModel, itemData, 1))
                holder.itemView.track("PurposeGroup")
                holder.bind(itemData)
            }

            5 -> {
                holder as SpecialPurposeViewHolder
                itemData as SpecialPurposeItemData
                holder.binding.run {
                    title.text = itemData.title.trim().toString()
                    description.text = itemData.description

                    learnMore.setOnClickListener(VendorInfoClickListener(viewModel, itemData))
                    // Special purposes have no switch and no nested list, so both are hidden in
                    // the layout they share with types 3 and 4.
                    toggle.visibility = View.GONE
                    purposeList.visibility = View.GONE
                }
                holder.itemView.setOnClickListener(VendorClickListener(viewModel, itemData))
                val purposeId = itemData.purposeData.id
                holder.itemView.track("SpecialPurpose")
                holder.bind(itemData)
            }

            6 -> {
                holder as FeatureViewHolder
                itemData as FeatureItemData
                holder.binding.run {
                    // Unlike the purpose rows, the feature title is shown as given, without
                    // trimming.
                    title.text = itemData.featureData.title
                    description.text = itemData.featureData.description
                    learnMore.setOnClickListener(FeatureLearnMoreListener(viewModel, itemData, 1))
                }
                holder.itemView.setOnClickListener(ConsentItemClickListener(viewModel, itemData))
                holder.itemView.track("Feature")
                holder.bind(itemData)
            }

            7 -> {
                holder as FooterViewHolder
                // In the footer, only the partners card gets a click listener.
                holder.binding.partners.setOnClickListener(ClickDispatcher(viewModel, 1))
            }
        }
    }

    /**
     * BaseViewHolder gets this binding's chevron and dropdown content through these two overrides.
     * The three purpose holders share PurposeItemBinding and differ only in the item type they
     * bind.
     */
    class SinglePurposeViewHolder(val binding: PurposeItemBinding) :
        BaseViewHolder<PurposeItemData, PurposesViewModel>(binding.root) {

        override val chevron: ImageView
            get() = binding.chevron
        override val dropDownContent: View
            get() = binding.dropdownContent
    }

    class PurposeGroupViewHolder(val binding: PurposeItemBinding) :
        BaseViewHolder<PurposeGroupItemData, PurposesViewModel>(binding.root) {

        override val chevron: ImageView
            get() = binding.chevron
        override val dropDownContent: View
            get() = binding.dropdownContent
    }

    class SpecialPurposeViewHolder(val binding: PurposeItemBinding) :
        BaseViewHolder<SpecialPurposeItemData, PurposesViewModel>(binding.root) {

        override val chevron: ImageView
            get() = binding.chevron
        override val dropDownContent: View
            get() = binding.dropdownContent
    }

    class FeatureViewHolder(val binding: FeatureItemBinding) :
        BaseViewHolder<FeatureItemData, PurposesViewModel>(binding.root) {

        override val chevron: ImageView
            get() = binding.chevron
        override val dropDownContent: View
            get() = binding.dropdownContent
    }

    /**
     * This holder and the two after it only keep their binding for onBindViewHolder to fill in.
     */
    class SelectAllViewHolder(val binding: SelectAllBinding) :
        RecyclerView.ViewHolder(binding.root)

    class LabelViewHolder(val binding: LabelBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: FooterBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the bare TextView, since all of its setup happens in onCreateViewHolder.
     */
    class DescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
