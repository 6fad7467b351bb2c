/*
 * Looks up the ad preferences screen's views in a root that is already inflated and holds them.
 * The three buttons are searched only inside the buttons container, not in the whole root.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.solitaire.klondike.free.R

/**
 * The views of the ad preferences screen (R.layout.eb_consent_ad_prefs_fragment).
 */
class EbConsentAdPrefsFragmentBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val recyclerView: RecyclerView,
    val progressBar: ProgressBar,
    @JvmField val buttons: Buttons,
) {

    /** The buttons under the list. */
    class Buttons(
        val root: View,
        @JvmField val acceptAllButton: Button,
        @JvmField val confirmButton: Button,
        @JvmField val resetButton: Button,
    )

    companion object {
        /**
         * Every lookup is forced with !!, so a layout that lacks any of these ids throws a
         * NullPointerException here rather than later.
         */
        fun bind(root: View): EbConsentAdPrefsFragmentBinding {
            val buttons = root.findViewById<View>(R.id.buttons)!!
            // The types of the toolbar, list and progress bar are taken from the constructor's
            // parameter types.
            return EbConsentAdPrefsFragmentBinding(
                root,
                root.findViewById(R.id.toolbar)!!,
                root.findViewById(R.id.recyclerView)!!,
                root.findViewById(R.id.progressBar)!!,
                Buttons(buttons, buttons.findViewById(R.id.acceptAllButton)!!, buttons.findViewById(R.id.confirmButton)!!, buttons.findViewById(R.id.resetButton)!!),
            )
        }
    }
}
