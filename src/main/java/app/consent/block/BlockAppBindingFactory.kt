/*
 * Lets the viewBinding delegate bind the block-app layout's views from the fragment's root View.
 */
package app.consent.block

import android.view.View
import databinding.EbConsentBlockAppFragmentBinding

object BlockAppBindingFactory : (View) -> EbConsentBlockAppFragmentBinding {
    override fun invoke(view: View): EbConsentBlockAppFragmentBinding {
        return EbConsentBlockAppFragmentBinding.bind(view)
    }
}
