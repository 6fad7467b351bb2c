/*
 * These bindings cover the purpose details screen and its three row layouts. Each bind looks up
 * fixed child ids once and keeps direct references to them. The !! on each findViewById makes a
 * layout that lacks an id fail with NullPointerException at bind time, not later on use.
 */
package com.lorrafen.consent2.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.solitaire.klondike.free.R

/** The views of the purpose details screen (R.layout.eb_consent_purpose_learn_more_fragment). */
class EbConsentPurposeLearnMoreFragmentBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val recyclerView: RecyclerView,
) {
    companion object {
        /**
         * Takes an already inflated screen root, which must hold both the toolbar and the recycler
         * view.
         */
        fun bind(root: View) = EbConsentPurposeLearnMoreFragmentBinding(
            root, root.findViewById(R.id.toolbar)!!, root.findViewById(R.id.recyclerView)!!
        )
    }
}

/** The purpose's name at the top of its details (R.layout.eb_consent_purpose_learn_more_header_item). */
class EbConsentPurposeLearnMoreHeaderItemBinding private constructor(val root: View, val text: TextView) {
    companion object {
        /**
         * Holds only the header's text view besides the root.
         */
        fun bind(root: View) = EbConsentPurposeLearnMoreHeaderItemBinding(root, root.findViewById(R.id.text)!!)
    }
}

/** A paragraph of the purpose's details (R.layout.eb_consent_purpose_learn_more_text_item). */
class EbConsentPurposeLearnMoreTextItemBinding private constructor(val root: View, val text: TextView) {
    companion object {
        fun bind(root: View) = EbConsentPurposeLearnMoreTextItemBinding(root, root.findViewById(R.id.text)!!)
    }
}

/** A partner that uses the purpose, with its consent (R.layout.eb_consent_purpose_learn_more_partner_item). */
class EbConsentPurposeLearnMorePartnerItemBinding private constructor(
    val root: View,
    val title: TextView,
    val consentState: TextView,
) {
    companion object {
        /**
         * The title and consentState ids must both exist in the row's layout.
         */
        fun bind(root: View) = EbConsentPurposeLearnMorePartnerItemBinding(
            root, root.findViewById(R.id.title)!!, root.findViewById(R.id.consentState)!!
        )

        /**
         * With attachToParent true and a non-null parent, inflate returns the parent instead of
         * the row. bind would then search the parent for title and consentState.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.eb_consent_purpose_learn_more_partner_item, parent, attachToParent))
    }
}
