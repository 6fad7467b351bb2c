package consent.adpreferences.partners

import adpreferences.purposes.PurposeItemData
import adpreferences.purposes.PurposesViewModel
import android.view.View

/** A purpose's "learn more" ([kind] 1: on the purposes list): its details open. */
internal class PurposeDetailsClickListener(
    private val viewModel: PurposesViewModel,
    private val item: PurposeItemData,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        viewModel.onLearnMore(item.purposeData)
    }
}
