/*
 * Groups one attempt's ad type, impression id, mediator ad unit and per-provider results.
 */
package ads.data

import analytics.predicted.ImpressionTracker
import app.ads.model2.AdId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

internal data class ControllerAttemptData(
    val adType: AdType,
    val mediatorAdUnit: String?,
    val impressionId: AdId,
    val adProvidersData: ArrayList<AdProviderData>
) {

    class ControllerAttemptDataBuilder(
        val adType: AdType,
        val propertiesHolder: ImpressionTracker
    ) {
        var adNetwork: AdNetwork? = null

        /**
         * Starts empty; callers add AdProviderData entries to this list.
         */
        val adProvidersData = arrayListOf<AdProviderData>()
    }
}
