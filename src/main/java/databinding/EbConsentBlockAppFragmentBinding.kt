/*
 * Wraps the block screen's root view together with its app icon and close button, found by id.
 */
package databinding

import android.view.View
import android.widget.ImageView
import com.lorrafen.solitaire.klondike.free.R

/**
 * The views of the block screen (R.layout.eb_consent_block_app_fragment).
 */
class EbConsentBlockAppFragmentBinding private constructor(
    val root: View,
    val appIcon: ImageView,
    val closeButton: View,
) {
    companion object {
        /**
         * If the layout lacks either id, binding throws a NullPointerException.
         */
        fun bind(view: View): EbConsentBlockAppFragmentBinding = EbConsentBlockAppFragmentBinding(
            view,
            view.findViewById(R.id.app_icon)!!,
            view.findViewById(R.id.close_button)!!,
        )
    }
}
