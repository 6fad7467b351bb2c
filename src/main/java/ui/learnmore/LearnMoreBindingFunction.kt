/*
 * Function object that binds the learn-more fragment's root view to its generated binding; the
 * fragment hands the shared BINDER to its viewBinding delegate.
 */
package ui.learnmore

import android.view.View
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreFragmentBinding

internal class LearnMoreBindingFunction : (View) -> EbConsentPurposeLearnMoreFragmentBinding {
    override fun invoke(p1: View): EbConsentPurposeLearnMoreFragmentBinding =
        EbConsentPurposeLearnMoreFragmentBinding.bind(p1)

    companion object {
        @JvmField
        val BINDER = LearnMoreBindingFunction()
    }
}
