/*
 * On a dialog click, compares the stored Firebase analytics state with the current one. It then
 * either posts a decline result to the view model's state or saves the changes.
 */
package adpreferences.purposes

import android.content.DialogInterface
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import adpreferences.base.DialogResult

/**
 * Saves the ad preferences, or posts a decline result when Firebase analytics is being switched off.
 */
internal class FirebaseDialogClickListener(
    private val fragment: AdPrefsFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = fragment.viewModel
        val adPreferences = viewModel.adPrefsCache

        // A missing stored map or entry counts as off, while a missing current entry is null,
        // which differs from either stored value.
        val wasEnabled = adPreferences.analyticsStates?.get(AnalyticsData.FIREBASE) ?: false
        val enabled = adPreferences.currentAnalytics()[AnalyticsData.FIREBASE]
        com.moloco.sdk.acm.db.a_2.a = com.moloco.sdk.acm.db.a_2.a || wasEnabled

        val equals = wasEnabled == enabled
        if (com.moloco.sdk.acm.db.a_2.a && enabled != true && !equals) {
            if (viewModel.pendingNavigation) {
                val navigator = viewModel.navigator
                viewModel.mutableState.postValue(DialogResult.DialogResultDecline)
            }
        } else {
            viewModel.saveChanges()
        }
    }
}
