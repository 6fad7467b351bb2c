package consent.adpreferences.partners

import adpreferences.purposes.FeatureItemData
import adpreferences.purposes.PurposesViewModel
import android.view.View

/** A feature's "learn more" ([kind] 1: on the purposes list): its details open. */
internal class FeatureLearnMoreListener(
    private val viewModel: PurposesViewModel,
    private val item: FeatureItemData,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        viewModel.onLearnMore(item.featureData)
    }
}
