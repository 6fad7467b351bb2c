package callbacks

import adpreferences.base.DialogResult
import adpreferences.purposes.AdPrefsFragment
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.lorrafen.solitaire.klondike.free.R

/**
 * What the ad preferences' view model asks of the screen. Kind 1: the screen is left with unsaved
 * edits ([DialogResult.Back]): a dialog asks to save them (the choice is saved) or discard them
 * (the screen closes as it was).
 */
internal class StateCallback(
    private val fragment: AdPrefsFragment,
    private val kind: Int,
) : Observer<DialogResult> {

    override fun onChanged(value: DialogResult) {
        if (kind != 1 || value != DialogResult.Back) return
        val viewModel = fragment.viewModel
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.eb_consent_ad_prefs_save_title)
            .setPositiveButton(R.string.eb_consent_ad_prefs_save) { _, _ ->
                viewModel.pendingNavigation = true
                viewModel.saveChanges()
            }
            .setNegativeButton(R.string.eb_consent_ad_prefs_discard) { _, _ ->
                viewModel.navigator.router.finish()
            }
            .show()
    }
}
