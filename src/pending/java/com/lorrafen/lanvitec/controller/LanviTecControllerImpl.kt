package com.lorrafen.lanvitec.controller

import lanvitec.LanviTecAd
import app.ads.config4.AdsConfig
import androidx.annotation.Keep
import assets.AssetLoader
import cache.AutoCloseManager
import cache.CacheHolder
import consent.lanvitec.CacheController
import cache.CacheState
import campaign.CacheableCampaign
import campaign.Campaign
import campaign.InterstitialCampaign
import campaign.RewardedCampaign
import app.network.ConnectionManager
import analytics2.EventSink
import interstitial.InterstitialCrossPromoAd
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import log.CrossPromoLog
import lanvitec.main.MainLanviTecAd
import promo.CrossPromoAdListener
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
    private val campaignSelector: MainCampaignProvider,
    private val interstitialProvider: InterstitialCampaignProvider,
    private val rewardedProvider: RewardedCampaignProvider,
    private val configStore: ConfigRepository,
    private val campaignSettings: LanviTecSettings,
    private val cacheQueue: CacheController,
    private val assetLoader: AssetLoader,
    @field:Keep private val autoCloseManager: AutoCloseManager,
    private val sessionProvider: SessionTracker,
    private val connectionManager: ConnectionManager,
    private val eventSink: EventSink
) : CrossPromoController, CrossPromoAdListener {

    private var activeCampaign: LanviTecAd? = null

    private val campaignState = MutableStateFlow<LanviTecAd?>(null)

    private val mainCache = CacheHolder<Campaign>(sessionProvider, cacheQueue, campaignSelector)

    private val int_cache = CacheHolder<InterstitialCampaign>(sessionProvider, cacheQueue, interstitialProvider)

    private val rew_cache = CacheHolder<RewardedCampaign>(sessionProvider, cacheQueue, rewardedProvider)

    init {
        val scope = CoroutineScopes.scope
        // Every config emission and every connection emission launches a new caching run.
        scope.launch { configStore.observeConfig().collect { cacheNextCampaigns() } }
        scope.launch { connectionManager.observeConnection().collect { cacheNextCampaigns() } }
        val log = CrossPromoLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "CrossPromoController initialized")
        }
    }

    /**
     * Reads the current session on each call. Callers that call it several times may see different
     * values if the session changes in between.
     */
    fun getSessionNumber(): Int {
        return sessionProvider.getSession().id
    }

    override fun getRewardedAd(): RewardedLanviTecAd? {
        // Returns null when no rewarded campaign qualifies. markSelected is called only for a
        // campaign that is actually returned.
        val campaign = rewardedProvider.select(getSessionNumber()) ?: return null
        cacheQueue.markSelected(campaign.getId())
        val adsConfig = AdsConfig(campaign, campaignSettings, eventSink)
        return RewardedLanviTecAd(campaign, adsConfig, campaignSettings, this)
    }

    override fun getInterstitialAd(): InterstitialCrossPromoAd? {
        val campaign = interstitialProvider.select(getSessionNumber()) ?: return null
        cacheQueue.markSelected(campaign.getId())
        val adsConfig = AdsConfig(campaign, campaignSettings, eventSink)
        return InterstitialCrossPromoAd(campaign, adsConfig, campaignSettings, this)
    }

    override fun getMainAd(): MainLanviTecAd? {
        val provider = campaignSelector
        val session = getSessionNumber()
        val log = CrossPromoLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[MainProvider] Select campaign to show started: session=$session")
        }
        val result = provider.selectCampaign(session)
        // lastSession is recorded even when selection fails.
        provider.lastSession = session
        val campaign: Campaign? = when (result) {
            is SelectResult.Failure -> {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[MainProvider] Select failed: ${result.reason}")
                }
                null
            }
            is SelectResult.Success -> {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[MainProvider] Select finished with campaign: ${result.value.getId()}")
                }
                result.value
            }
        }
        if (campaign == null) {
            return null
        }
        cacheQueue.markSelected(campaign.getId())
        val adsConfig = AdsConfig(campaign, campaignSettings, eventSink)
        return MainLanviTecAd(campaign, adsConfig, campaignSettings, this, sessionProvider)
    }

    override fun getAdState(): Flow<LanviTecAd?> {
        throw NullPointerException()
    }

    fun cacheNextCampaigns() {
        // Launches and returns at once. Selection and cache requests happen later in the
        // coroutine.
        CoroutineScopes.scope.launch {
            val interstitialCampaign = interstitialProvider.campaignToCache(getSessionNumber())

            // Select the main provider's campaign to cache
            val provider = campaignSelector
            val session = getSessionNumber()
            val placement = provider.placement
            val log = CrossPromoLog.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[MainProvider] Select campaign to cache started: session=$session")
            }
            var mainCampaign: CacheableCampaign? = null
            // Checks run in order: placement disabled, then empty list, then filtering. Each
            // failure logs and leaves mainCampaign null.
            if (!placement.isEnabled()) {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[MainProvider] Select failed: placement disabled")
                }
            } else if (!placement.hasCampaigns()) {
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[MainProvider] Select failed: empty campaign list")
                }
            } else {
                val settings = provider.settings
                val prefs = provider.prefs
                // Keeps cacheable campaigns that pass every filter, then takes the lowest priority
                // value. On a tie, the first in list order wins. Example: priorities 3, 1, 1 pick
                // the second campaign.
                val candidate = placement.getCampaigns()
                    .filter { it is CacheableCampaign }
                    .filter { campaign -> provider.filters.all { it.isSatisfied(campaign) } }
                    .minByOrNull { it.getPriority(session, settings.getCounter(), prefs.getState()) }
                // After the filter this cast only narrows the type. A null candidate stays null.
                val selected = candidate as? CacheableCampaign
                mainCampaign = selected
                if (selected == null) {
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "[MainProvider] Select failed: no campaign satisfies current conditions")
                    }
                } else {
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "[MainProvider] Select finished with campaign: ${selected.getId()}")
                    }
                }
            }

            // Order is interstitial, main, rewarded, with nulls dropped, so there are at most 3
            // requests. Example: no main campaign gives 2.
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
                    // One cache request per entry. A campaign returned by two providers is not
                    // deduplicated.
                    cacheQueue.request(CacheState.Cache(campaign))
                }
            }
        }
    }
}
