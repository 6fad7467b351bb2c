/*
 * Posts tracking requests through the api and logs each outcome. On construction it starts a
 * coroutine on the IO scope, which nothing awaits, to fetch the campaign URL into campaignUrl, and
 * each request then carries that URL as apTrackingLink. Both track methods suspend on the request,
 * derive status and error codes from the result, emit one analytics event built from the campaign
 * and the counter's impression count, and return the result unchanged.
 */
package lanvitec.tracker

import ads.CampaignAd
import app.coroutines.CoroutineConfig
import campaign.CampaignRepository2
import com.lorrafen.analytics.event.Event
import coroutines2.CoroutineScopes
import lanvitec.AdType
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.RequestResult
import tracking.TrackClickRequest
import tracking.TrackImpressionRequest
import tracking.TrackingApi

/**
 * Sends click and impression tracking requests and reports each outcome as an
 * ad_lanvitec_trackStatus analytics event.
 */
internal class LanviTecTrackerImpl(
    val dependencies: LanviTecDependencies,
    val api: TrackingApi,
    val campaigns: CampaignRepository2,
) {

    /**
     * Stays null until the init fetch finishes, so requests sent earlier carry a null
     * apTrackingLink; it is written from the IO coroutine and read by the track methods.
     */
    var campaignUrl: String? = null

    init {
        CoroutineScopes.ioScope.launch {
            campaignUrl = withContext(CoroutineConfig.ioDispatcher) {
                fetchCampaignUrl(campaigns)
            }
        }
    }

    suspend fun trackClick(campaign: CampaignAd): RequestResult {
        val result = api.track(
            TrackClickRequest(
                clickUrl = campaign.clickUrl,
                apTrackingLink = campaignUrl
            )
        )

        // An HttpResult with status 404 gives statusCode 404 and errorCode 0, while any other
        // result gives -1 and -1, so errorCode 0 means only that an HTTP response arrived, not
        // that it succeeded.
        val statusCode = (result as? RequestResult.HttpResult)?.statusCode ?: -1
        val errorCode = if (result is RequestResult.HttpResult) 0 else -1

        // count is read from the counter when the event is sent, rewarded is 1 only for
        // AdType.REWARDED, and type carries the type's own value.
        dependencies.analytics.trackEvent(
            Event.EventBuilder(eventName = "ad_lanvitec_trackStatus", false)
                .addParam(param = "id", stringValue = campaign.id)
                .addParam(param = "app", stringValue = campaign.app)
                .addParam(
                    param = "count",
                    stringValue = dependencies.counter.getImpressionCount(campaign.id).toString()
                )
                .addParam(param = "statusCode", stringValue = statusCode.toString())
                .addParam(param = "errorCode", stringValue = errorCode.toString())
                .addParam(
                    param = "rewarded",
                    intValue = if (campaign.type == AdType.REWARDED) 1 else 0
                )
                .addParam(param = "type", stringValue = campaign.type.value)
                .addParam(param = "networkName", stringValue = "lanvitec")
                .build()
        )

        return result
    }

    /**
     * Same flow as trackClick, but posts a TrackImpressionRequest to the campaign's impressionUrl
     * and logs the same event name and parameters as a click.
     */
    suspend fun trackImpression(campaign: CampaignAd): RequestResult {
        val result = api.track(
            TrackImpressionRequest(
                url = campaign.impressionUrl,
                apTrackingLink = campaignUrl
            )
        )

        val statusCode = (result as? RequestResult.HttpResult)?.statusCode ?: -1
        val errorCode = if (result is RequestResult.HttpResult) 0 else -1

        dependencies.analytics.trackEvent(
            Event.EventBuilder(eventName = "ad_lanvitec_trackStatus", false)
                .addParam(param = "id", stringValue = campaign.id)
                .addParam(param = "app", stringValue = campaign.app)
                .addParam(
                    param = "count",
                    stringValue = dependencies.counter.getImpressionCount(campaign.id).toString()
                )
                .addParam(param = "statusCode", stringValue = statusCode.toString())
                .addParam(param = "errorCode", stringValue = errorCode.toString())
                .addParam(
                    param = "rewarded",
                    intValue = if (campaign.type == AdType.REWARDED) 1 else 0
                )
                .addParam(param = "type", stringValue = campaign.type.value)
                .addParam(param = "networkName", stringValue = "lanvitec")
                .build()
        )

        return result
    }
}
