/*
 * Builds the revenue event for one LevelPlay impression from the JSON in its allData, stamped with
 * the current time.
 */
package impression

import adunit.AdUnitKey
import ads.ironsource3.IronSourceAdEvent
import app.ads.model2.StringAdId
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.lorrafen.ads.AdType

/**
 * Turns a LevelPlay impression (its allData fields) into an [IronSourceAdEvent] for revenue events.
 */
internal object ImpressionDataMapper {

    fun toAdEvent(data: ImpressionData, adType: AdType): IronSourceAdEvent {
        // String fields that are missing read as empty through optString. Revenue is the only
        // field left null when its key is absent, so no zero price is made up.
        val all = data.allData
        // The adNetwork value fills both adSource and ironSourceName. The latter becomes null when
        // the value is empty.
        return IronSourceAdEvent(
            density = adType,
            adId = StringAdId(all.optString("auctionId")),
            loadTimestampMillis = System.currentTimeMillis(),
            ttl = 0L,
            revenue = if (all.has("revenue")) AdUnitKey(all.optDouble("revenue")) else null,
            creativeId = all.optString("creativeId"),
            networkPlacement = all.optString("placement"),
            placementName = all.optString("instanceName"),
            adSource = all.optString("adNetwork"),
            ironSourceName = all.optString("adNetwork").takeIf { it.isNotEmpty() },
        )
    }
}
