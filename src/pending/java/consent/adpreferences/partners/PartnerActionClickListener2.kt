package consent.adpreferences.partners

import android.view.View

/**
 * Click listener that passes a resource string and the partner's url to the view model.
 */
class PartnerActionClickListener2(private val viewModel: PartnersViewModel,
    private val actionHolder: AgapPartnerData) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context

        // The string is resolved from the clicked view's context on every click and passed with
        // the partner's url.
        val urlText: String = context.getString(2131951826)
        val text: String = actionHolder.agapPartner.url
        viewModel.openUrl(urlText, text)
    }
}
