/*
 * Implements the cross-promo module. It wires all its parts once in the constructor, then hands
 * every query to one controller. The settings, config, connection manager, analytics and campaign
 * source are each made or fetched once. They are shared by the repository, the cache controller
 * and the three campaign providers, so all of these see the same state.
 */
package lanvitec

import app.lanvitec.InterstitialLanviTec
import analytics2.Analytics
import app.config.Config
import app.config.ConfigProvider2
import app.display.ScreenOrientation
import app.campaign.filter.CountLimitRule
import app.campaign.filter.NotInstalledRule
import app.lanvitec.cache.CacheCampaignProcessor
import app.lanvitec.errors.LanviTecStorage
import app.lifecycle.LifecycleImpl
import app.network.ConnectionManager
import app.tracking.TrackingApi
import android.content.Context
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import consent.lanvitec.CacheController
import kotlinx.coroutines.flow.Flow
import lanvitec.campaign.CampaignSource
import lanvitec.clear.CacheClearProcessor
import lanvitec.config.ConfigRepository
import lanvitec.main.MainLanviTecAd
import lanvitec.repository.CampaignRepository
import lanvitec.restore.RestoreCacheStateProcessor
import lanvitec.storage.LanviTecSettings
import provider.InterstitialCampaignProvider
import provider.MainCampaignProvider
import provider.RewardedCampaignProvider
import rewarded.RewardedLanviTecAd

/**
 * Builds the cross-promo controller from the config, lifecycle and analytics modules, which must
 * exist already.
 */
internal class LanviTecImpl(context: Context) : LanviTec {

    /**
     * Set only in init. Everything the class exposes reads from it.
     */
    private val controller: LanviTecControllerImpl

    init {
        // Every part gets the application context, so none of them holds the caller's context,
        // such as an activity.
        val appContext = context.applicationContext
        val settings = LanviTecSettings(appContext)
        // The cast throws a ClassCastException if the config singleton does not implement
        // ConfigProvider2.
        val config = ConfigRepository(Config.getInstance(appContext) as ConfigProvider2)
        val connectionManager = ConnectionManager.getInstance(appContext)
        val analytics = Analytics.FACTORY.getInstance()
        val sessionTracker = LifecycleImpl.factory.getInstance().diSessionTracker
        val source = CampaignSource()
        val repository = CampaignRepository(appContext, source, TrackingApi(connectionManager))
        // Caching, clearing and restoring the cache state each get their own processor, and all
        // three work on the same repository.
        val cacheController = CacheController(
            repository,
            source,
            CacheCampaignProcessor(
                repository,
                ScreenOrientation(appContext),
                LanviTecStorage(settings, config, analytics),
                connectionManager
            ),
            CacheClearProcessor(repository),
            RestoreCacheStateProcessor(repository)
        )
        // Only the main provider gets filter rules (NotInstalledRule, and CountLimitRule, which
        // reads settings). The interstitial and rewarded providers take just the config and the
        // source.
        controller = LanviTecControllerImpl(
            MainCampaignProvider(config, source, settings, listOf(NotInstalledRule(appContext), CountLimitRule(settings))),
            InterstitialCampaignProvider(config, source),
            RewardedCampaignProvider(config, source),
            config,
            settings,
            cacheController,
            sessionTracker,
            connectionManager,
            analytics
        )
    }

    /**
     * This is a getter, so each read asks the controller again rather than keeping one flow.
     */
    override val ads: Flow<LanviTecAdApi?>
        get() = controller.getAdState()

    override fun mainAd(): MainLanviTecAd? = controller.getMainAd()

    override fun rewardedAd(): RewardedLanviTecAd? = controller.getRewardedAd()

    override fun interstitialAd(): InterstitialLanviTec? = controller.getInterstitialAd()
}
