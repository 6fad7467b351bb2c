/*
 * Holds direct references to the consent request screen's views, found once by id in bind. No
 * inflate is offered, so callers inflate the layout themselves and pass in its root. Every lookup
 * is forced with !!, so a layout missing any of the twelve ids fails with NullPointerException
 * inside bind.
 */
package com.lorrafen.consent2.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.lorrafen.solitaire.klondike.free.R

/**
 * The views of a consent request screen (R.layout.eb_consent_request_fragment).
 */
class EbConsentRequestFragmentBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val scroll: NestedScrollView,
    val scrollContent: LinearLayout,
    val title: TextView,
    val subtitle: TextView,
    val message: TextView,
    val messageAction: Button,
    val scrollContentBottomExtraSpace: View,
    val scrollIndicatorUp: View,
    val scrollIndicatorDown: View,
    val buttonBar: LinearLayout,
    val positiveAction: Button,
) {
    companion object {
        /**
         * Arguments follow the constructor's parameter order, so adding a view means changing both
         * together. Each id must name a view of the class in its type argument.
         */
        fun bind(view: View) = EbConsentRequestFragmentBinding(
            view,
            view.findViewById<Toolbar>(R.id.toolbar)!!,
            view.findViewById<NestedScrollView>(R.id.scroll)!!,
            view.findViewById<LinearLayout>(R.id.scrollContent)!!,
            view.findViewById<TextView>(R.id.title)!!,
            view.findViewById<TextView>(R.id.subtitle)!!,
            view.findViewById<TextView>(R.id.message)!!,
            view.findViewById<Button>(R.id.messageAction)!!,
            view.findViewById<View>(R.id.scrollContentBottomExtraSpace)!!,
            view.findViewById<View>(R.id.scrollIndicatorUp)!!,
            view.findViewById<View>(R.id.scrollIndicatorDown)!!,
            view.findViewById<LinearLayout>(R.id.buttonBar)!!,
            view.findViewById<Button>(R.id.positiveAction)!!,
        )
    }
}
