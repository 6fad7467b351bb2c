/*
 * Base for LanviTec ads that runs a campaign through a shared LanviTecControllerImpl. A successful
 * show takes the controller's single activeCampaign slot, starts the activity by class name and
 * records the show with the provider and cache for that campaign type. markShown increments a
 * per-campaign impression preference and notifies the listener. close notifies the listener, frees
 * the slot and asks the controller to cache the next campaigns. Until close runs, every further
 * show call on any ad sharing that controller returns false.
 */
package lanvitec

import android.app.Activity
import android.content.Intent
import app.lanvitec.InterstitialLanviTec
import app.util.isActivityGone
import com.lorrafen.analytics.event.Event
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import app.ads.config4.AdsConfig
import lanvitec.campaign.Campaign
import lanvitec.campaign.InterstitialCampaign
import lanvitec.log.LanviTecLogging
import lanvitec.campaign.MainCampaign
import lanvitec.campaign.RewardedCampaign
import lanvitec.storage.LanviTecSettings
import java.util.logging.Level

/**
 * show() claims the controller and launches LanviTecActivity. markShown() and close() send the
 * show and close events.
 */
abstract class LanviTecAd<Listener : LanviTecAdListener> internal constructor(

    val campaign: Campaign,

    private val adsConfig: AdsConfig,

    private val settings: LanviTecSettings,

    private val controller: LanviTecControllerImpl,

    ) : LanviTecAdApi {

    /**
     * markShown and close call this after tracking their events; when it is null, no callbacks
     * run.
     */
    var listener: Listener? = null

    override val creativeId: String
        get() = campaign.id

    override fun show(activity: Activity): Boolean {
        val log = LanviTecLogging.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Show attempt")
        }

        if (!controller.sessionProvider.isActive()) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Show attempt failed: session is not active")
            }
            return false
        }

        // Only InterstitialLanviTec ads skip the network check; every other subclass needs a
        // connection.
        if (!controller.connectionManager.isNetworkAvailable &&
            this !is InterstitialLanviTec
        ) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Show attempt failed: network not available")
            }
            return false
        }

        if (activity.isActivityGone) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Show attempt failed: activity is dead")
            }
            return false
        }

        // activeCampaign stays non-null from a successful show until close clears it.
        if (controller.activeCampaign != null) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Show attempt failed: already showing")
            }
            return false
        }

        // The slot is taken before the activity starts, so a second show fails the check above
        // even while the launch is in progress.
        controller.activeCampaign = this
        controller.campaignState.value = this
        // By name: LanviTecActivity (Compose) is not in the build yet.
        val intent = Intent().setClassName(activity, "com.lorrafen.lanvitec.ui.LanviTecActivity")
        intent.putExtra("campaign_id", campaign.id)
        activity.startActivity(intent, null)

        // Interstitial and rewarded campaigns are recorded through their providers, and main
        // campaigns through the selector's last shown session. An unknown type is only logged, and
        // show still returns true.
        when (campaign) {
            is InterstitialCampaign -> {
                controller.interstitialProvider.recordShow(campaign, controller.getSessionNumber())
                controller.interstitialCache.notifyShown()
            }
            is MainCampaign -> {
                controller.campaignSelector.lastShownSession = controller.getSessionNumber()
                controller.mainCache.notifyShown()
            }
            is RewardedCampaign -> {
                controller.rewardedProvider.recordShow(campaign, controller.getSessionNumber())
                controller.rewardedCache.notifyShown()
            }
            else -> if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "Unknown campaign type received")
            }
        }
        return true
    }

    open fun markShown() {
        val log = LanviTecLogging.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "Campaign shown")
        }

        // The key is per campaign, so id 'abc' gives 'cross_promo_abc_impressions'. A missing key
        // reads as 0, so the first call stores 1.
        val impressionKey = "cross_promo_<campaign_id>_impressions"
            .replace("<campaign_id>", campaign.id)
        val preferences = settings.preferences
        val impressionCount = preferences.getInt(impressionKey, 0)
        preferences.edit().run {
            putInt(impressionKey, impressionCount + 1)
            apply()
        }

        // The event describes adsConfig.campaign, with its count taken from adsConfig.settings
        // rather than from the preference written above.
        val tracked = adsConfig.campaign
        val builder = Event.EventBuilder("ad_lanvitec_show", false)
        builder.putString(tracked.id, "id")
        builder.putString(tracked.appId, "app")
        builder.putString(adsConfig.settings.getImpressionCount(tracked.id).toString(), "count")
        // Set to 1 only for the REWARDED type, otherwise 0.
        builder.putInt(if (tracked.type == AdType.REWARDED) 1 else 0, "rewarded")
        builder.putString(tracked.type.value, "type")
        builder.putString("lanvitec", "networkName")
        val event = builder.build()
        adsConfig.analytics.track(event)

        listener?.onShow()
    }

    fun close() {
        val log = LanviTecLogging.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "Campaign closed")
        }

        val tracked = adsConfig.campaign
        val builder = Event.EventBuilder("ad_lanvitec_close", false)
        builder.putString(tracked.id, "id")
        builder.putString(tracked.appId, "app")
        builder.putString(adsConfig.settings.getImpressionCount(tracked.id).toString(), "count")
        builder.putInt(if (tracked.type == AdType.REWARDED) 1 else 0, "rewarded")
        builder.putString(tracked.type.value, "type")
        builder.putString("lanvitec", "networkName")
        val event = builder.build()
        adsConfig.analytics.track(event)

        // The listener runs before the slot is freed, so a show call made from onClose still fails
        // the already-showing check.
        listener?.onClose()

        controller.apply {
            activeCampaign = null
            campaignState.value = null

            val campaignId = campaign.id
            // The id is removed from protectedCampaigns before cacheNextCampaigns runs, so that
            // call sees it as unprotected.
            cacheQueue.protectedCampaigns.remove(campaignId)
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Remove campaign from protected: $campaignId")
            }
            cacheNextCampaigns()
        }
    }

}
