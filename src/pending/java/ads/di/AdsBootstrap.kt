package ads.di

import adevents.AdEventParams
import app.analytics3.AdEventTracker
import talnetix.TalneTixHolder
import adqualitylog.TalneTixLog
import adunits.AdUnitsProvider
import adunitslog.AdUnitsTracker
import analytics.AnalyticsComponents
import analyticsnetworks.AnalyticsNetworks
import auction.AuctionTracker
import auctiondefaults.AuctionDefaults
import auctionlog.AuctionLogger
import availability.AdsAvailability
import banner.BannerAuctionLoader
import banner.BannerAuctionTracker
import banner.BannerComponents
import app.banner2.BannerLoader
import banner.BannerViewFactory
import banneradapters.BannerAdapterListFactory
import bannerauction.BannerAuctionManager
import ads.banner2.BannerController
import bannereventlog.BannerEventLogger
import app.ads.banner.BannerEventTracker
import bannerlog.BannerLog
import bannermediator.BannerMediatorManager
import bannermediator.BannerMediatorProvider
import bannersize.BannerContainer
import bannersize.BannerSizeProvider
import bannerstate.BannerLoadState
import bannervisibility.BannerVisibility
import bidmachineinterstitial.BidMachineInterstitialAdapter
import bidmachinenetwork.BidMachineProvider
import bidmachinerewarded.BidMachineRewardedAdapter
import callbacks.CallbackThread
import callbacks.MediationAnalytics
import com.lorrafen.ads.AdControllerType
import com.lorrafen.ads.AdNetwork
import app.ads.model.AdType
import com.lorrafen.ads.AdsSessionObserver
import com.lorrafen.ads.LastShowTime
import com.lorrafen.ads.ShowEventsFlow
import com.lorrafen.ads.ShowTimestampUpdater
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource
import commonparams.ActivityParams
import commonparams.AdsCommonParams
import commonparams.ConsumerWrapper
import commonparams.ScreenParams
import app.ads.config2.AdsConfig
import app.ads.config2.AdsConfigManagerImpl
import config.ConfigChangeDetector
import connection.ConnectionParams
import controllerevents.ControllerEventLogger
import controllerinfo.ControllerInfoProvider
import lanvitec.LanviTecImpl
import lanvitec.LanviTecProvider
import crosspromocheck.LanviTecChecker
import crosspromocontroller.LanviTecController
import device.DeviceType
import dispatchers.AdsDispatchers
import environment.Environment
import extranetwork.ExtraNetworkProvider
import extranetworkinterstitial.ExtraNetworkInterstitialAdapter
import extranetworkrewarded.ExtraNetworkRewardedAdapter
import firstparty.FirstPartyModule
import flows.FlowMerger
import functions.TaggedCallback
import googleadmanagerinterstitial.GoogleAdManagerInterstitialAdapter
import googleadmanagernetwork.GoogleAdManagerProvider
import googleadmanagerrewarded.GoogleAdManagerRewardedAdapter
import identification.Identification
import impressions.ImpressionReporter
import inmobiinterstitial.InMobiInterstitialAdapter
import inmobinetwork.InMobiProvider
import inmobirewarded.InMobiRewardedAdapter
import inneractiveinterstitial.InneractiveInterstitialAdapter
import inneractivenetwork.InneractiveProvider
import ads.inneractive4.InneractiveRewardedAdapter
import interstitial.InterstitialCloseButtonWatcher
import app.interstitial.InterstitialController
import interstitial.InterstitialShowState
import interstitialadapters.InterstitialAdapters
import interstitialconditions.InterstitialConnectionCondition
import interstitialconditions.InterstitialSessionCondition
import interstitialconditions.InterstitialShowConditions
import interstitialdi.InterstitialComponents
import interstitialdi.InterstitialLoader
import interstitialeventlog.InterstitialConditionLogger
import interstitialeventlog.InterstitialEventLogger
import interstitialevents.InterstitialEventTracker
import interstitialfrequency.InterstitialFrequencyLimiter
import interstitialfrequency.InterstitialSessionLimiter
import interstitiallog.InterstitialLog
import interstitialmediator.InterstitialMediatorProvider
import interstitialrules.InterstitialLanviTecFilter
import interstitialrules.InterstitialShowRules
import ironsourceinterstitial.IronSourceInterstitialAdapter
import ironsourcelisteners.IronSourceDemandOnlyListeners
import ironsourcenetwork.IronSourceInitializer
import ironsourcenetwork.IronSourceProvider
import ironsourcenetwork.MelveLixMediator
import ironsourcerewarded.IronSourceRewardedAdapter
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import levelplaylog.MelveLixLogger
import mainnetwork.MainNetworkProvider
import mainnetworkbanner.MainNetworkBannerViewFactory
import mainnetworkinterstitial.MainNetworkInterstitialAdapter
import mainnetworklog.MainNetworkLogger
import mainnetworkrewarded.MainNetworkRewardedAdapter
import networkinit.NetworkInitTracker
import networkstate.NetworkStateProvider
import oguryinterstitial.OguryInterstitialAdapter
import ogurynetwork.OguryProvider
import oguryrewarded.OguryRewardedAdapter
import priceceiling.PriceCeiling
import pubnativeinterstitial.PubNativeInterstitialAdapter
import pubnativenetwork.PubNativeProvider
import retry.AdTypeToggle
import retry.LoadRetryStrategy
import retry.LoadRetryStrategyFactory
import revenue.ImpressionAnalytics
import revenue.ImpressionEventLogger
import revenue.RevenueAnalytics
import revenue.RevenueEventLogger
import app.rewarded2.RewardedController
import rewarded.RewardedShowState
import rewardedauction.RewardedAdapters
import rewardedauction.RewardedAuctionManager
import rewardeddi.RewardedComponents
import rewardeddi.RewardedLoader
import rewardedeventlog.RewardedEventLogger
import rewardedevents.RewardedEventTracker
import rewardedlog.RewardedLog
import rewardedmediator.RewardedMediatorManager
import rewardedmediator.RewardedMediatorProvider
import rewardedrules.RewardedLanviTecFilter
import rewardedrules.RewardedShowRules
import scopes.AdsScopes
import secondarynetwork.SecondaryNetworkProvider
import secondarynetworkinterstitial.SecondaryNetworkInterstitialAdapter
import sessionstate.SessionStateProvider
import testdevices.TestDevicesProvider
import app.testing.TestingModeController
import testmode.TestModeApplier
import threading.ExecutionThread
import tiktokinterstitial.TikTokInterstitialAdapter
import tiktoknetwork.TikTokProvider
import tiktokrewarded.TikTokRewardedAdapter

/**
 * Creates the ad controllers together with their dependencies, initializes IronSource ad quality
 * and registers the controllers with the matching controller info providers.
 */
class AdsBootstrap(
    di: AppDependencies,
    configManager: AdsConfigManagerImpl,
    adsConfig: AdsConfig,
    adControllerInfoProviderProxy: LinkedHashMap<*, *>,
) {
    val priceCeiling: PriceCeiling
    /**
     * The watcher is created from the interstitial close button config and passed into
     * InterstitialComponents.
     */
    val interstitialCloseButtonWatcher: InterstitialCloseButtonWatcher
    val testingModeController: TestingModeController
    val analyticsController: AdsAnalyticsControllerImpl
    val firstPartyModule: FirstPartyModule
    val bannerController: BannerController
    val interstitialController: InterstitialController
    val rewardedController: RewardedController

    init {
        val melveLixConfig = adsConfig.melveLixConfig
        val context = di.context
        val talneTix = TalneTixHolder.talneTix
        // The config check comes before the compareAndSet, so a disabled config leaves the flag
        // untouched. A later bootstrap whose config enables ad quality can still initialize it.
        if (!melveLixConfig.isTalneTixEnabled) {
            val log = TalneTixLog
            if (log.enabled) {
                log.logger.log(Level.INFO, "[TalneTix] disabled by config")
            }
        } else if (!talneTix.initialized.compareAndSet(false, true)) {
            val log = TalneTixLog
            if (log.enabled) {
                log.logger.log(Level.INFO, "[TalneTix] already initialized, skip")
            }
        } else {
            val config = ISAdQualityConfig.Builder()
                .setLogLevel(ISAdQualityLogLevel.INFO)
                .setTestMode(false)
                .addTalneTixInitListener(talneTix)
                .build()
            IronSourceAdQuality.getInstance().initialize(context, melveLixConfig.appKey, config)
        }

        val analytics = di.analytics
        val mediationAnalytics = MediationAnalytics(analytics)
        val mediatorNetwork = adsConfig.mediatorNetwork
        // The "mediation" param gets the mediator network's name. It is set before any logger or
        // tracker is built from analytics.
        analytics.putParam("mediation", mediatorNetwork.network.networkName)

        // The test devices value is read once here. TestingModeController and TestModeApplier both
        // get this snapshot.
        val testingModeRepo = TestDevicesProvider(context).testDevices.value
        val adNetworkCallbackExecutor = di.adNetworkCallbackExecutor
        // The price ceiling is shared by the banner, interstitial and rewarded mediator providers.
        priceCeiling = PriceCeiling(adsConfig, adNetworkCallbackExecutor)
        interstitialCloseButtonWatcher =
            InterstitialCloseButtonWatcher(adsConfig.interstitialConfig.closeButtonConfig)
        val computationScheduler = di.computationScheduler
        val core = di.core
        // The factory is shared by all three ad types for ad unit providers and mediators.
        // Rewarded also builds its retry strategy from it.
        val retryStrategyFactory = LoadRetryStrategyFactory(core, computationScheduler)
        testingModeController = TestingModeController(adsConfig.testingConfig, testingModeRepo)
        val lifecycleTracker = di.lifecycleTracker
        // Only the constructor's effects matter here; no reference to the applier is kept. The
        // same holds for ImpressionReporter and AdsSessionObserver.
        TestModeApplier(lifecycleTracker, mediatorNetwork, testingModeRepo)

        val eventsScope = AdsScopes.eventsScope
        // The merger starts with no sources. The interstitial show events are merged into it at
        // the end of init, after the controller exists. The collector launched below is already
        // running by then.
        val showEvents = FlowMerger<Any>(eventsScope)
        val metricsConvertersBridge = di.metricsConvertersBridge
        val lastShowTime = LastShowTime()
        // A timestamp of 0 means no show has happened yet. The same LastShowTime instance is later
        // passed to the interstitial components, which read what ShowTimestampUpdater writes.
        lastShowTime.timestamp = AtomicLong(0L)
        ShowEventsFlow(showEvents, 0)
            .onEach(ShowTimestampUpdater(lastShowTime, metricsConvertersBridge, null))
            .launchIn(eventsScope)

        val impressionEvents = FlowMerger<Any>(eventsScope)
        val firebaseRepo = di.firebaseRepo
        ImpressionReporter(firebaseRepo.metricsRepositoryApi(), impressionEvents)

        val metricsRepositoryApi = firebaseRepo.metricsRepositoryApi()
        val analyticsConfig = adsConfig.analyticsConfig
        val sessionTracker = di.sessionTracker
        val metrics = di.metrics
        val adEventParams = AdEventParams(analytics)
        val adEventTracker = AdEventTracker(metrics, sessionTracker, adEventParams, adNetworkCallbackExecutor)
        val isTablet = DeviceType.isTablet(context)
        val impressionEventLogger = ImpressionEventLogger(analytics)
        val impressionAnalytics = ImpressionAnalytics(
            adNetworkCallbackExecutor,
            sessionTracker,
            metricsRepositoryApi,
            isTablet,
            metricsConvertersBridge,
            impressionEventLogger
        )
        val revenueThreshold = analyticsConfig.revenueThreshold
        val revenueEventLogger = RevenueEventLogger(analytics)
        val isTabletDevice = DeviceType.isTablet(context)
        val revenueAnalytics = RevenueAnalytics(
            revenueThreshold,
            metricsRepositoryApi,
            adNetworkCallbackExecutor,
            revenueEventLogger,
            isTabletDevice
        )
        // This is a global assignment. Any later bootstrap overwrites the networks seen by every
        // reader of AnalyticsNetworks.
        AnalyticsNetworks.networks = analyticsConfig.networks
        val connectionParams = ConnectionParams(core)
        val resources = context.resources
        val screenParams = ScreenParams(resources)
        val activityParams = ActivityParams()
        val activityEvents = lifecycleTracker.observe()
        val activityCallback = TaggedCallback(activityParams, 3)
        // activityParams is subscribed to lifecycle events here. AdsCommonParams then holds the
        // same instance, so it reflects later activity changes.
        activityEvents.subscribe(ConsumerWrapper(activityCallback, 0))
        val commonParams = AdsCommonParams(mediatorNetwork, connectionParams, screenParams, activityParams)
        val analyticsComponents = AnalyticsComponents(
            adEventTracker,
            impressionAnalytics,
            revenueAnalytics,
            commonParams,
            analyticsConfig
        )
        analyticsController = AdsAnalyticsControllerImpl(analyticsComponents)

        val ioScheduler = di.ioScheduler
        // One tracker is shared by every network provider and mediator created below.
        val networkInitTracker = NetworkInitTracker(context, ioScheduler, lifecycleTracker, metricsConvertersBridge)
        val callbackThread = CallbackThread()
        // The thread is set before the loggers, trackers and factories that take callbackThread
        // are built.
        callbackThread.thread = ExecutionThread.MAIN
        // These are static IronSource setters, so one demand-only listener of each kind is
        // registered per process. Calling them again replaces the previous listener.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceDemandOnlyListeners.interstitialListener)
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceDemandOnlyListeners.rewardedListener)
        // The same initializer is handed to MelveLixMediator and ExtraNetworkProvider.
        val ironSourceInitializer = IronSourceInitializer(ioScheduler)
        val mainNetworkConfig = adsConfig.mainNetworkConfig
        val mainNetworkUnitsConfig = adsConfig.mainNetworkUnitsConfig
        val mainNetworkLogger = MainNetworkLogger(analytics, callbackThread)
        val mainNetworkProvider = MainNetworkProvider(
            mainNetworkConfig,
            mainNetworkUnitsConfig,
            mainNetworkLogger,
            networkInitTracker
        )
        val currentMelveLixConfig = adsConfig.melveLixConfig
        val melveLixLogger = MelveLixLogger(analytics)
        val melveLixMediator = MelveLixMediator(
            melveLixLogger,
            currentMelveLixConfig,
            networkInitTracker,
            ironSourceInitializer
        )
        val secondaryNetworkConfig = adsConfig.secondaryNetworkConfig
        val secondaryNetworkProvider = SecondaryNetworkProvider(secondaryNetworkConfig, networkInitTracker)
        val extraNetworkConfig = adsConfig.extraNetworkConfig
        val extraNetworkProvider = ExtraNetworkProvider(
            extraNetworkConfig,
            analytics,
            networkInitTracker,
            ironSourceInitializer
        )

        // Each network provider is created with its initial config and then has that config applied.
        val bidMachineConfig = adsConfig.bidMachineConfig
        // The constructor receives the initial config, and updateConfig applies the same value
        // right away.
        val bidMachineProvider = BidMachineProvider(AdNetwork.BidMachine, bidMachineConfig, networkInitTracker)
        bidMachineProvider.updateConfig(bidMachineConfig)
        val inneractiveConfig = adsConfig.inneractiveConfig
        val inneractiveProvider = InneractiveProvider(AdNetwork.Inneractive, inneractiveConfig, networkInitTracker)
        inneractiveProvider.updateConfig(inneractiveConfig)
        val ironSourceConfig = adsConfig.ironSourceConfig
        val ironSourceProvider = IronSourceProvider(AdNetwork.IronSource, ironSourceConfig, networkInitTracker)
        ironSourceProvider.updateConfig(ironSourceConfig)
        val inMobiConfig = adsConfig.inMobiConfig
        val inMobiProvider = InMobiProvider(AdNetwork.InMobi, inMobiConfig, networkInitTracker)
        inMobiProvider.updateConfig(inMobiConfig)
        val pubNativeConfig = adsConfig.pubNativeConfig
        val pubNativeProvider = PubNativeProvider(AdNetwork.PubNative, pubNativeConfig, networkInitTracker)
        pubNativeProvider.updateConfig(pubNativeConfig)
        val googleAdManagerConfig = adsConfig.googleAdManagerConfig
        val googleAdManagerProvider =
            GoogleAdManagerProvider(AdNetwork.GoogleAdManager, googleAdManagerConfig, networkInitTracker)
        googleAdManagerProvider.updateConfig(googleAdManagerConfig)
        val oguryConfig = adsConfig.oguryConfig
        val oguryProvider = OguryProvider(AdNetwork.Ogury, oguryConfig, networkInitTracker)
        oguryProvider.updateConfig(oguryConfig)
        val tikTokConfig = adsConfig.tikTokConfig
        val tikTokProvider = TikTokProvider(AdNetwork.TikTok, tikTokConfig, networkInitTracker)
        tikTokProvider.updateConfig(tikTokConfig)

        val controllerEventLogger = ControllerEventLogger(analytics)
        val auctionLogger = AuctionLogger(analytics)
        val placementConfigRepo = di.placementConfigRepo
        val placementUpdates = placementConfigRepo.updates()
        // This instance is passed to the handler while bannerController, interstitialController
        // and rewardedController are still unassigned. The collector is launched in eventsScope
        // before the rest of this block runs.
        PlacementUpdatesFlow(placementUpdates, 0)
            .onEach(PlacementChangeHandler(this, null))
            .launchIn(eventsScope)

        val firstPartyMetricsRepositoryApi = firebaseRepo.metricsRepositoryApi()
        val identification = Identification.get()
        val appInfo = Environment.get().appInfo()
        val newSessionTracker = di.newSessionTracker
        val application = di.context
        firstPartyModule = FirstPartyModule(
            adsConfig,
            application,
            firstPartyMetricsRepositoryApi,
            identification,
            lifecycleTracker,
            appInfo,
            newSessionTracker,
            metricsConvertersBridge
        )
        val purchaseRepo = di.purchaseRepo
        // One availability instance is passed to all three controllers' components.
        val adsAvailability = AdsAvailability(adsConfig, purchaseRepo, sessionTracker)

        // Banner
        val bannerCommonParams = analyticsController.commonParams
        val bannerConfig = adsConfig.bannerConfig
        val metricsBuildersBridge = di.metricsBuildersBridge
        val bannerFirstPartyEventConsumer = firstPartyModule.firstPartyEventConsumer
        val bannerAdUnits = bannerConfig.mediatorConfig.adUnits
        val bannerLog = BannerLog
        val bannerSettings = adNetworkCallbackExecutor.bannerSettings
        // Each ad type gets its own AdUnitsProvider over the shared placementConfigRepo. They
        // differ in their ad units, settings and log.
        val bannerAdUnitsProvider = AdUnitsProvider(
            bannerAdUnits,
            placementConfigRepo,
            bannerSettings,
            bannerLog,
            retryStrategyFactory
        )
        val bannerEventTracker = BannerEventTracker(
            adNetworkCallbackExecutor,
            metricsConvertersBridge,
            analytics,
            bannerCommonParams,
            callbackThread,
            bannerFirstPartyEventConsumer
        )
        val bannerEventLogger = BannerEventLogger(controllerEventLogger, bannerEventTracker)
        val bannerResources = context.resources
        val bannerContainer = BannerContainer()
        bannerContainer.context = context
        val bannerSizeProvider = BannerSizeProvider(bannerConfig, bannerResources, bannerContainer)
        val bannerVisibility = BannerVisibility()
        val bannerEvents = FlowMerger<Any>(eventsScope)
        val mainNetworkBannerViewFactory = MainNetworkBannerViewFactory(
            callbackThread,
            adNetworkCallbackExecutor,
            metricsConvertersBridge,
            bannerEventLogger,
            mainNetworkProvider,
            bannerEvents,
            computationScheduler
        )
        val bannerViewFactory = BannerViewFactory(bannerEventTracker, bannerSizeProvider, mainNetworkBannerViewFactory)
        val bannerRetryDelays = bannerConfig.retryDelays
        // The banner retry strategy is built directly from the config delays instead of through
        // retryStrategyFactory.
        val bannerRetryStrategy = LoadRetryStrategy(bannerRetryDelays, core, computationScheduler)
        val bannerLoadState = BannerLoadState()
        val bannerMediatorConfig = bannerConfig.mediatorConfig
        val bannerFirstPartyModule = firstPartyModule
        val bannerMediatorProvider = BannerMediatorProvider(
            bannerViewFactory,
            mainNetworkProvider,
            melveLixMediator,
            secondaryNetworkProvider,
            priceCeiling,
            auctionLogger,
            computationScheduler,
            retryStrategyFactory
        )
        val bannerMediatorManager = BannerMediatorManager(bannerMediatorConfig, bannerMediatorProvider)
        val bannerAdType = AdType.BANNER
        val bannerAuctionTracker = AuctionTracker(bannerAdType, metricsConvertersBridge, analytics, null)
        val bannerAuctionConfig = bannerConfig.auctionConfig
        val bannerAdapters = BannerAdapterListFactory.create(
            bannerViewFactory,
            extraNetworkProvider,
            bidMachineProvider,
            inMobiProvider,
            pubNativeProvider,
            googleAdManagerProvider,
            inneractiveProvider,
            ironSourceProvider,
            secondaryNetworkProvider,
            oguryProvider,
            mainNetworkProvider,
            tikTokProvider
        )
        val auctionDefaults = AuctionDefaults
        val bannerAuctionManager = BannerAuctionManager(
            bannerAuctionTracker,
            bannerAdapters,
            bannerAuctionConfig,
            auctionDefaults
        )
        // The preload auction uses BannerAuctionTracker, while the main banner auction uses
        // AuctionTracker for AdType.BANNER.
        val preloadAuctionTracker = BannerAuctionTracker()
        val preloadAuctionConfig = bannerConfig.auctionConfig
        // This list comes from a separate create call over the same providers. The preload manager
        // therefore has its own list rather than sharing the one used by bannerAuctionManager.
        val preloadAdapters = BannerAdapterListFactory.create(
            bannerViewFactory,
            extraNetworkProvider,
            bidMachineProvider,
            inMobiProvider,
            pubNativeProvider,
            googleAdManagerProvider,
            inneractiveProvider,
            ironSourceProvider,
            secondaryNetworkProvider,
            oguryProvider,
            mainNetworkProvider,
            tikTokProvider
        )
        // The preload manager is used by bannerAuctionLoader. bannerAuctionManager is used by
        // bannerLoader. Both are also passed to BannerComponents.
        val preloadAuctionManager = BannerAuctionManager(
            preloadAuctionTracker,
            preloadAdapters,
            preloadAuctionConfig,
            auctionDefaults
        )
        val bannerLoader = BannerLoader(
            metricsConvertersBridge,
            adNetworkCallbackExecutor,
            bannerConfig,
            bannerMediatorManager,
            bannerAuctionManager,
            bannerEventLogger,
            bannerSizeProvider,
            bannerVisibility,
            bannerAdUnitsProvider,
            bannerLoadState
        )
        val bannerAuctionLoader = BannerAuctionLoader(
            metricsConvertersBridge,
            adNetworkCallbackExecutor,
            bannerConfig,
            preloadAuctionManager,
            bannerEventLogger,
            bannerSizeProvider,
            bannerAdUnitsProvider
        )
        val bannerEnabled = bannerConfig.isEnabled
        // The toggle starts from the enabled flag in the startup config.
        val bannerToggle = AdTypeToggle(bannerEnabled, bannerLog)
        val bannerComponents = BannerComponents(
            computationScheduler,
            bannerConfig,
            ioScheduler,
            sessionTracker,
            core,
            bannerMediatorManager,
            bannerAuctionManager,
            preloadAuctionManager,
            bannerEventLogger,
            bannerRetryStrategy,
            bannerToggle,
            metricsBuildersBridge,
            bannerSizeProvider,
            bannerLoader,
            bannerAuctionLoader,
            bannerVisibility,
            bannerAdUnitsProvider,
            mainNetworkProvider,
            bannerLoadState,
            bannerFirstPartyModule,
            metricsConvertersBridge,
            adsAvailability
        )
        val banner = BannerController(bannerComponents)
        // The banner view factory needed the merger before the controller existed. The
        // controller's own events are merged in only now that it has been built.
        bannerEvents.merge(banner.bannerEvents)
        bannerController = banner
        // The map is keyed by AdControllerType. A missing key gives null and attach is skipped. A
        // value that is not a ControllerInfoProvider makes the cast throw.
        val bannerInfoProvider =
            adControllerInfoProviderProxy[AdControllerType.BANNER] as ControllerInfoProvider?
        bannerInfoProvider?.attach(bannerController)

        // Interstitial
        val interstitialCommonParams = analyticsController.commonParams
        val interstitialConfig = adsConfig.interstitialConfig
        val closeButtonWatcher = interstitialCloseButtonWatcher
        val interstitialFirstPartyModule = firstPartyModule
        val interstitialFirstPartyEventConsumer = interstitialFirstPartyModule.firstPartyEventConsumer
        val interstitialNewSessionTracker = di.newSessionTracker
        val gson = di.gson
        val sdkScheduler = di.sdkScheduler
        val deviceInfo = di.deviceInfo
        val interstitialAdUnits = interstitialConfig.mediatorConfig.adUnits
        val interstitialLog = InterstitialLog
        val interstitialSettings = adNetworkCallbackExecutor.interstitialSettings
        val interstitialAdUnitsProvider = AdUnitsProvider(
            interstitialAdUnits,
            placementConfigRepo,
            interstitialSettings,
            interstitialLog,
            retryStrategyFactory
        )
        val interstitialEventTracker = InterstitialEventTracker(
            adNetworkCallbackExecutor,
            metricsConvertersBridge,
            analytics,
            interstitialCommonParams,
            interstitialFirstPartyEventConsumer
        )
        // The same loader is passed to the mediator provider and to InterstitialAdapters.
        val interstitialLoader = InterstitialLoader(
            core,
            ioScheduler,
            sessionTracker,
            computationScheduler,
            interstitialEventTracker
        )
        val interstitialMediatorProvider = InterstitialMediatorProvider(
            interstitialLoader,
            mainNetworkProvider,
            melveLixMediator,
            secondaryNetworkProvider,
            priceCeiling,
            auctionLogger,
            retryStrategyFactory
        )
        val extraNetworkInterstitialAdapter = ExtraNetworkInterstitialAdapter(extraNetworkProvider)
        val bidMachineInterstitialAdapter = BidMachineInterstitialAdapter(bidMachineProvider)
        val inneractiveInterstitialAdapter = InneractiveInterstitialAdapter(inneractiveProvider)
        val ironSourceInterstitialAdapter = IronSourceInterstitialAdapter(ironSourceProvider)
        val inMobiInterstitialAdapter = InMobiInterstitialAdapter(inMobiProvider)
        val pubNativeInterstitialAdapter = PubNativeInterstitialAdapter(pubNativeProvider)
        val googleAdManagerInterstitialAdapter = GoogleAdManagerInterstitialAdapter(googleAdManagerProvider)
        val secondaryNetworkInterstitialAdapter = SecondaryNetworkInterstitialAdapter(secondaryNetworkProvider)
        val mainNetworkInterstitialAdapter = MainNetworkInterstitialAdapter(mainNetworkProvider)
        val oguryInterstitialAdapter = OguryInterstitialAdapter(oguryProvider)
        val tikTokInterstitialAdapter = TikTokInterstitialAdapter(tikTokProvider)
        // The order of adapters here differs from the order of the banner list; only the arguments
        // shown are passed.
        val interstitialAdapters = InterstitialAdapters(
            interstitialLoader,
            extraNetworkInterstitialAdapter,
            bidMachineInterstitialAdapter,
            inneractiveInterstitialAdapter,
            ironSourceInterstitialAdapter,
            inMobiInterstitialAdapter,
            pubNativeInterstitialAdapter,
            googleAdManagerInterstitialAdapter,
            oguryInterstitialAdapter,
            mainNetworkInterstitialAdapter,
            secondaryNetworkInterstitialAdapter,
            tikTokInterstitialAdapter
        )
        val interstitialDelayConfig = interstitialConfig.delayConfig
        val lanviTecHolder = LanviTecProvider.instance
        // The same holder supplies cross promo to interstitial, rewarded and the PROMO_MAIN
        // controller.
        val interstitialLanviTec = lanviTecHolder.get()
        val interstitialLanviTecChecker =
            LanviTecChecker(interstitialLanviTec, metricsConvertersBridge, sessionTracker)
        val interstitialLanviTecFilter = InterstitialLanviTecFilter(interstitialLanviTecChecker)
        val interstitialShowRules = InterstitialShowRules(
            interstitialDelayConfig,
            interstitialLanviTecFilter,
            sessionTracker,
            adNetworkCallbackExecutor
        )
        val networkStateProvider = NetworkStateProvider(core)
        // The session state is shared by the session and connection conditions and read through
        // InterstitialShowConditions.
        val sessionStateProvider =
            SessionStateProvider(context, deviceInfo, sessionTracker, interstitialNewSessionTracker)
        val interstitialSessionCondition = InterstitialSessionCondition(sessionStateProvider)
        val interstitialConnectionCondition = InterstitialConnectionCondition(sessionStateProvider, core)
        val interstitialConditionLogger = InterstitialConditionLogger(analytics, interstitialCommonParams)
        val interstitialShowConditions = InterstitialShowConditions(
            context,
            sdkScheduler,
            deviceInfo,
            analytics,
            networkStateProvider,
            interstitialSessionCondition,
            interstitialConnectionCondition,
            interstitialConditionLogger
        )
        val interstitialEnabled = interstitialConfig.isEnabled
        val interstitialToggle = AdTypeToggle(interstitialEnabled, interstitialLog)
        val interstitialEventLogger = InterstitialEventLogger(controllerEventLogger, interstitialEventTracker)
        val interstitialShowState = InterstitialShowState()
        val interstitialFrequencyConfig = interstitialConfig.frequencyConfig
        val interstitialFrequencyLimiter = InterstitialFrequencyLimiter(interstitialFrequencyConfig, gson)
        val sessionShowLimit = interstitialConfig.sessionShowLimit
        // The session show limit is tracked per session through sessionTracker. Its state is
        // encoded with gson, like the frequency limiter's.
        val interstitialSessionLimiter = InterstitialSessionLimiter(sessionShowLimit, gson, sessionTracker)
        val interstitialComponents = InterstitialComponents(
            interstitialToggle,
            retryStrategyFactory,
            interstitialConfig,
            interstitialMediatorProvider,
            interstitialAdapters,
            interstitialShowRules,
            interstitialEventLogger,
            lastShowTime,
            interstitialShowState,
            metricsConvertersBridge,
            computationScheduler,
            ioScheduler,
            core,
            adNetworkCallbackExecutor,
            metricsBuildersBridge,
            interstitialFrequencyLimiter,
            interstitialSessionLimiter,
            interstitialShowConditions,
            closeButtonWatcher,
            interstitialAdUnitsProvider,
            mainNetworkProvider,
            interstitialFirstPartyModule,
            adsAvailability
        )
        interstitialController = InterstitialController(interstitialComponents)
        val interstitialInfoProvider =
            adControllerInfoProviderProxy[AdControllerType.INTERSTITIAL] as ControllerInfoProvider?
        interstitialInfoProvider?.attach(interstitialController)

        // Rewarded
        val rewardedCommonParams = analyticsController.commonParams
        val rewardedConfig = adsConfig.rewardedConfig
        val rewardedFirstPartyModule = firstPartyModule
        val rewardedFirstPartyEventConsumer = rewardedFirstPartyModule.firstPartyEventConsumer
        val rewardedAdUnits = rewardedConfig.mediatorConfig.adUnits
        val rewardedLog = RewardedLog
        val rewardedSettings = adNetworkCallbackExecutor.rewardedSettings
        val rewardedAdUnitsProvider = AdUnitsProvider(
            rewardedAdUnits,
            placementConfigRepo,
            rewardedSettings,
            rewardedLog,
            retryStrategyFactory
        )
        val rewardedEventTracker = RewardedEventTracker(
            adNetworkCallbackExecutor,
            metricsConvertersBridge,
            analytics,
            rewardedCommonParams,
            rewardedFirstPartyEventConsumer
        )
        // Unlike InterstitialLoader, the rewarded loader also receives retryStrategyFactory.
        val rewardedLoader = RewardedLoader(
            core,
            ioScheduler,
            sessionTracker,
            computationScheduler,
            rewardedEventTracker,
            retryStrategyFactory
        )
        val rewardedMediatorConfig = rewardedConfig.mediatorConfig
        val rewardedMediatorProvider = RewardedMediatorProvider(
            rewardedLoader,
            mainNetworkProvider,
            melveLixMediator,
            secondaryNetworkProvider,
            priceCeiling,
            auctionLogger
        )
        val rewardedMediatorManager = RewardedMediatorManager(rewardedMediatorConfig, rewardedMediatorProvider)
        val rewardedAdType = AdType.REWARDED
        val rewardedAuctionTracker = AuctionTracker(rewardedAdType, metricsConvertersBridge, analytics, null)
        val rewardedAuctionConfig = rewardedConfig.auctionConfig
        val extraNetworkRewardedAdapter = ExtraNetworkRewardedAdapter(extraNetworkProvider)
        val bidMachineRewardedAdapter = BidMachineRewardedAdapter(bidMachineProvider)
        val ironSourceRewardedAdapter = IronSourceRewardedAdapter(ironSourceProvider)
        val inMobiRewardedAdapter = InMobiRewardedAdapter(inMobiProvider)
        val googleAdManagerRewardedAdapter = GoogleAdManagerRewardedAdapter(googleAdManagerProvider)
        val inneractiveRewardedAdapter = InneractiveRewardedAdapter(inneractiveProvider)
        val oguryRewardedAdapter = OguryRewardedAdapter(oguryProvider)
        val mainNetworkRewardedAdapter = MainNetworkRewardedAdapter(mainNetworkProvider)
        val tikTokRewardedAdapter = TikTokRewardedAdapter(tikTokProvider)
        val rewardedAdapters = RewardedAdapters(
            rewardedLoader,
            extraNetworkRewardedAdapter,
            bidMachineRewardedAdapter,
            ironSourceRewardedAdapter,
            inMobiRewardedAdapter,
            googleAdManagerRewardedAdapter,
            inneractiveRewardedAdapter,
            oguryRewardedAdapter,
            mainNetworkRewardedAdapter,
            tikTokRewardedAdapter
        )
        val rewardedAuctionManager = RewardedAuctionManager(
            rewardedAdType,
            rewardedAuctionTracker,
            rewardedAdapters,
            rewardedAuctionConfig,
            auctionDefaults
        )
        val rewardedLanviTec = lanviTecHolder.get()
        val rewardedLanviTecChecker = LanviTecChecker(rewardedLanviTec, metricsConvertersBridge, sessionTracker)
        val rewardedLanviTecFilter = RewardedLanviTecFilter(rewardedLanviTecChecker)
        val rewardedShowRules = RewardedShowRules(rewardedLanviTecFilter)
        val rewardedEnabled = rewardedConfig.isEnabled
        val rewardedToggle = AdTypeToggle(rewardedEnabled, rewardedLog)
        // The tag "[Rewarded]" prefixes this tracker's log output.
        val rewardedAdUnitsTracker = AdUnitsTracker(rewardedLog, "[Rewarded]", rewardedAdUnitsProvider)
        val rewardedRetryStrategy = retryStrategyFactory.create(rewardedConfig.retryDelays)
        val rewardedEventLogger = RewardedEventLogger(rewardedEventTracker, controllerEventLogger)
        val rewardedShowState = RewardedShowState()
        val rewardedComponents = RewardedComponents(
            rewardedToggle,
            rewardedAdUnitsTracker,
            rewardedRetryStrategy,
            rewardedConfig,
            rewardedMediatorManager,
            rewardedAuctionManager,
            rewardedShowRules,
            rewardedEventLogger,
            rewardedShowState,
            core,
            metricsConvertersBridge,
            ioScheduler,
            computationScheduler,
            metricsBuildersBridge,
            adNetworkCallbackExecutor,
            rewardedAdUnitsProvider,
            mainNetworkProvider,
            rewardedFirstPartyModule,
            adsAvailability
        )
        rewardedController = RewardedController(rewardedComponents)
        val rewardedInfoProvider =
            adControllerInfoProviderProxy[AdControllerType.REWARDED] as ControllerInfoProvider?
        rewardedInfoProvider?.attach(rewardedController)

        val promoInfoProvider =
            adControllerInfoProviderProxy[AdControllerType.PROMO_MAIN] as ControllerInfoProvider?
        if (promoInfoProvider != null) {
            // The cast throws ClassCastException if the holder returns a LanviTec of any other
            // class. The cast runs only when a PROMO_MAIN provider is registered.
            val lanviTecImpl = lanviTecHolder.get() as LanviTecImpl
            promoInfoProvider.attach(LanviTecController(lanviTecImpl))
        }

        // The observer is constructed only for its effects and is not stored.
        AdsSessionObserver(ioScheduler, sessionTracker)

        // Pushes config updates to the network providers.
        val configChangeDetector = ConfigChangeDetector(adsConfig)
        val configChangeMapper = ConfigUpdateMapper(adsConfig, null)
        val configChanges = bx.c0(configManager, configChangeMapper)
        // flowOn moves only the upstream part onto the background dispatcher: reading changes,
        // mapping and detecting. The action below runs in configScope.
        val configUpdates = ConfigUpdatesFlow(configChanges, configChangeDetector, 0)
            .flowOn(AdsDispatchers.background)
        // By this point all three controller properties are assigned, unlike when the placement
        // handler received this instance.
        val configUpdateAction = NetworkConfigUpdateAction(
            mediationAnalytics,
            this,
            mainNetworkProvider,
            melveLixMediator,
            extraNetworkProvider,
            bidMachineProvider,
            inneractiveProvider,
            ironSourceProvider,
            inMobiProvider,
            pubNativeProvider,
            googleAdManagerProvider,
            tikTokProvider,
            null
        )
        // Providers received their starting config when they were created. This collector pushes
        // every later change to them, and to mediationAnalytics and this instance.
        configUpdates.onEach(configUpdateAction).launchIn(AdsScopes.configScope)

        // Only interstitial show events feed lastShowTime. Banner and rewarded shows leave the
        // timestamp unchanged.
        showEvents.merge(interstitialController.showEvents())
        // All three controllers report impressions through the one merger that ImpressionReporter
        // was built on, so it sees every ad type.
        impressionEvents.merge(
            bannerController.impressions,
            interstitialController.impressions,
            rewardedController.impressions
        )
    }
}
