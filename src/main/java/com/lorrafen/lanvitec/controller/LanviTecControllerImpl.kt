/*
 * Builds cross-promo ads for three placements, main, interstitial and rewarded, from their
 * campaign providers and keeps the next campaigns queued for caching. Each getter selects a
 * campaign for the current session, protects it in the cache controller and wraps it with an
 * AdsConfig. Construction publishes the instance for the companion get() and starts two collectors
 * that rerun cacheNextCampaigns on every config emission and every network-availability emission.
 */
package com.lorrafen.lanvitec.controller

import lanvitec.LanviTecAd
import app.ads.config4.AdsConfig
import cache.CacheHolder
import consent.lanvitec.CacheController
import cache.CacheState
import campaign.RewardedCampaign
import lanvitec.campaign.CacheableCampaign
import lanvitec.campaign.InterstitialCampaign
import lanvitec.campaign.MainCampaign
import app.network.ConnectionManager
import analytics2.EventSink
import app.lanvitec.InterstitialLanviTec
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lanvitec.logging.LanviTecLogging
import lanvitec.main.MainLanviTecAd
import promo.CrossPromoController
import provider.InterstitialCampaignProvider
import provider.MainCampaignProvider
import provider.RewardedCampaignProvider
import lanvitec.config.ConfigRepository
import rewarded.RewardedLanviTecAd
import coroutines2.CoroutineScopes
import selection.SelectResult
import tk.SessionTracker
import lanvitec.storage.LanviTecSettings

internal class LanviTecControllerImpl(
    val campaignSelector: MainCampaignProvider,
    val interstitialProvider: InterstitialCampaignProvider,
    val rewardedProvider: RewardedCampaignProvider,
    private val configStore: ConfigRepository,
    private val campaignSettings: LanviTecSettings,
    val cacheQueue: CacheController,
    val sessionProvider: SessionTracker,
    val connectionManager: ConnectionManager,
    private val eventSink: EventSink
) : CrossPromoController {

    /**
     * The state snapshot reads this property.
     */
    var activeCampaign: LanviTecAd<*>? = null

    /**
     * Starts as null; getAdState exposes it only as a read-only Flow.
     */
    val campaignState = MutableStateFlow<LanviTecAd<*>?>(null)

    /**
     * The three holders share one session tracker and cache controller, and each has its own
     * provider.
     */
    val mainCache = CacheHolder<MainCampaign>(sessionProvider, cacheQueue, campaignSelector)

    val interstitialCache = CacheHolder<InterstitialCampaign>(sessionProvider, cacheQueue, interstitialProvider)

    val rewardedCache = CacheHolder<RewardedCampaign>(sessionProvider, cacheQueue, rewardedProvider)

    /** What the cross-promo screen reads: the ad being shown. */
    class State(val currentAd: LanviTecAd<*>?)

    /**
     * Builds a new State on every read, so it captures activeCampaign at that moment and is not a
     * live view.
     */
    val state: State
        get() = State(activeCampaign)

    init {
        // Published before the collectors start, so get() works as soon as construction reaches
        // this point; a later construction replaces it.
        instance = this
        val scope = CoroutineScopes.scope
        scope.launch { configStore.config.collect { cacheNextCampaigns() } }
        scope.launch { connectionManager.observeNetworkAvailable().collect { cacheNextCampaigns() } }
        val log = LanviTecLogging
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "CrossPromoController initialized")
        }
    }

    fun getSessionNumber(): Int {
        return sessionProvider.session.id
    }

    override fun getRewardedAd(): RewardedLanviTecAd? {
        // Returns null when no rewarded campaign qualifies. protectCampaign is called only for a
        // campaign that is actually returned.
        val campaign = rewardedProvider.select(getSessionNumber()) ?: return null
        cacheQueue.protectCampaign(campaign.id)
        val adsConfig = AdsConfig(campaign, campaignSettings, eventSink)
        return RewardedLanviTecAd(campaign, adsConfig, campaignSettings, this)
    }

    override fun getInterstitialAd(): InterstitialLanviTec? {
        val campaign = interstitialProvider.select(getSessionNumber()) ?: return null
        cacheQueue.protectCampaign(campaign.id)
        val adsConfig = AdsConfig(campaign, campaignSettings, eventSink)
        return InterstitialLanviTec(campaign, adsConfig, campaignSettings, this)
    }

    /**
     * Unlike the other getters, this uses selectCampaign's SelectResult so the failure reason can
     * be logged.
     */
    override fun getMainAd(): MainLanviTecAd? {
        val provider = campaignSelector
        val session = getSessionNumber()
        val log = LanviTecLogging
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[MainProvider] Select campaign to show started: session=$session")
        }
        val result = provider.selectCampaign(session)
        // Recorded whether or not selection succeeds.
        provider.lastSession = session
        val campaign: MainCampaign? = when (result) {
            is SelectResult.Failure -> {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[MainProvider] Select failed: ${result.reason}")
                }
                null
            }
            is SelectResult.Success -> {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[MainProvider] Select finished with campaign: ${result.value.id}")
                }
                result.value
            }
        }
        if (campaign == null) {
            return null
        }
        cacheQueue.protectCampaign(campaign.id)
        val adsConfig = AdsConfig(campaign, campaignSettings, eventSink)
        return MainLanviTecAd(campaign, adsConfig, campaignSettings, this, sessionProvider)
    }

    override fun getAdState(): Flow<LanviTecAd<*>?> = campaignState

    /**
     * Launches a coroutine and returns at once. The main campaign is chosen here directly instead
     * of through selectCampaign, so lastSession is not updated.
     */
    fun cacheNextCampaigns() {
        CoroutineScopes.scope.launch {
            val interstitialCampaign = interstitialProvider.campaignToCache(getSessionNumber())

            // Select the main provider's campaign to cache
            val provider = campaignSelector
            val session = getSessionNumber()
            val placement = provider.placement
            val log = LanviTecLogging
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[MainProvider] Select campaign to cache started: session=$session")
            }
            var mainCampaign: CacheableCampaign? = null
            if (!placement.isEnabled) {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[MainProvider] Select failed: placement disabled")
                }
            } else if (!placement.hasCampaigns()) {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[MainProvider] Select failed: empty campaign list")
                }
            } else {
                // Keeps the cacheable campaigns that pass every provider filter and takes the
                // lowest priority value; for example, priorities 3 and 1 give the campaign with 1,
                // and on a tie the first in list order wins.
                val candidate = placement.campaigns
                    .filter { it is CacheableCampaign }
                    .filter { campaign -> provider.filters.all { it.matches(campaign) } }
                    .minByOrNull { provider.priority(it) }
                // The type check in filter doesn't narrow the element type, hence this cast.
                val selected = candidate as? CacheableCampaign
                mainCampaign = selected
                if (selected == null) {
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "[MainProvider] Select failed: no campaign satisfies current conditions")
                    }
                } else {
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "[MainProvider] Select finished with campaign: ${selected.id}")
                    }
                }
            }

            // Drops null results, in the order interstitial, main, rewarded; if only the
            // interstitial and rewarded are found, two Cache states are queued.
            val campaignList = listOfNotNull(
                interstitialCampaign,
                mainCampaign,
                rewardedProvider.campaignToCache(getSessionNumber())
            )

            if (campaignList.isEmpty()) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[Cache] Skip: empty list of campaigns")
                }
            } else {
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[Cache] Requested for ${campaignList.size} campaigns")
                }
                for (campaign in campaignList) {
                    cacheQueue.enqueueNewState(CacheState.Cache(campaign))
                }
            }
        }
    }

    companion object {
        /**
         * Makes the write done in init visible to threads that later call get().
         */
        @Volatile
        private var instance: LanviTecControllerImpl? = null

        /** The controller the cross-promo module made at start. */
        fun get(): CrossPromoController = checkNotNull(instance) { "the cross-promo module has not started" }
    }
}
