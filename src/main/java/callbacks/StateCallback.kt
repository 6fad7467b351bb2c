package callbacks

import adpreferences.base.DialogResult
import adpreferences.purposes.AdPrefsFragment
import adpreferences.purposes.ClearDialogClickListener
import adpreferences.purposes.FirebaseDialogClickListener
import adpreferences.purposes.PositiveDialogClickListener
import adpreferences.purposes.ResetDialogClickListener
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.lorrafen.solitaire.klondike.free.R

/**
 * What the ad preferences' view model asks of the screen (kind 1): the screen is left with unsaved
 * edits ([DialogResult.Back]): a dialog asks to save them (the choice is saved, unless Firebase
 * Analytics is switched off: then [DialogResult.DialogResultDecline] asks again) or discard them
 * (the screen closes as it was); Firebase Analytics switched off ([DialogResult.DialogResultDecline]):
 * save anyway, or leave as it was; the reset button ([DialogResult.Reset]): discard the edits.
 */
internal class StateCallback(
    private val fragment: AdPrefsFragment,
    private val kind: Int,
) : Observer<DialogResult> {

    override fun onChanged(value: DialogResult) {
        if (kind != 1) return
        val dialog = AlertDialog.Builder(fragment.requireContext())
        when (value) {
            DialogResult.Back -> dialog.setTitle(R.string.eb_consent_ad_prefs_save_title)
                .setPositiveButton(R.string.eb_consent_ad_prefs_save, FirebaseDialogClickListener(fragment))
                .setNegativeButton(R.string.eb_consent_ad_prefs_discard, ClearDialogClickListener(fragment))
            DialogResult.DialogResultDecline -> dialog.setTitle(R.string.eb_consent_ad_prefs_analytics_off_title)
                .setMessage(R.string.eb_consent_ad_prefs_analytics_off)
                .setPositiveButton(R.string.eb_consent_ad_prefs_save, PositiveDialogClickListener(fragment))
                .setNegativeButton(R.string.eb_consent_ad_prefs_discard, ResetDialogClickListener(fragment))
            DialogResult.Reset -> dialog.setTitle(R.string.eb_consent_ad_prefs_reset_title)
                .setPositiveButton(R.string.eb_consent_ad_prefs_discard, ResetDialogClickListener(fragment))
                .setNegativeButton(R.string.eb_consent_ad_prefs_cancel, null)
        }
        dialog.show()
    }
}
