/*
 * Copies the network name and version, the placement ("unknown" when null), the creative id and
 * the revenue from an IronSource ad event into an analytics event builder.
 */
package analytics.revenue

import ads.ironsource3.IronSourceAdEvent
import analytics2.AnalyticsFacade
import com.lorrafen.analytics.event.Event

internal class AdRevenueReporter(
    val sink: AnalyticsFacade
) {

    fun onEvent(event: Any?) {
        throw NullPointerException()
    }

    companion object {

        @JvmStatic
        fun Event.EventBuilder.addRevenueParams(revenueData: IronSourceAdEvent) {
            putString(revenueData.network.networkName, "networkName")
            putString(revenueData.network.version, "networkVersion")
            putString(revenueData.networkPlacement ?: "unknown", "networkPlacement")
            putString(revenueData.creativeId, "creativeId")
            // Revenue is divided by 1000, e.g. 2500 becomes 2.5.
            val revenue = revenueData.revenue / 1000.0
            data.putDouble("revenue", revenue)
        }
    }
}
