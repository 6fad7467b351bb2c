package ads.di

import ads.admob2.AdMobInitializer
import ads.admob3.AdMobWrapperImpl
import ads.analytics.AnalyticsHolder
import ads.firstparty.EvteZoManager
import ads.fyber.FyberAdapter
import ads.impression.ImpressionCounter
import ads.inneractive3.InneractiveNetworkAdapter
import ads.interstitial.InterstitialLoaderProvider
import ads.interstitial.ml.ExternalIdsParams
import ads.interstitial.ml.MlControllerImpl
import ads.ironsource.IronSourceAdapter
import ads.ironsource3.IronSourceAdNetwork
import ads.ironsource3.MelveLixAdNetwork
import ads.ironsource3.ResumeOnceHandler
import ads.limit.LimitConfigHolder
import ads.limit.UserActionLimitImpl
import ads.logging.AdsLog
import ads.maxmapping.DensityResource
import ads.ogury2.OguryInterstitialFactory
import ads.ogury3.OguryAdapter
import ads.pangle.init.PangleInitializer
import ads.statefix.AdClientState
import ads.statefix.RetryStrategyFactory
import ads.statefix.RetryStrategyImpl
import ads.admanager.interstitial.AdManagerInterstitialFactory
import adapter.bidmachine.BidMachineAdapter
import analytics.revenue.AdRevenueReporter
import app.abtest3.AbTestWaterfallController
import app.abtest3.EventTracker
import app.ads.amazon2.AmazonAdapterConfig
import app.ads.banner.BannerEventTracker
import app.ads.config2.AdsConfig
import app.ads.config2.AdsConfigManagerImpl
import app.ads.config2.MediatorHolder
import app.ads.core.AdStateHolder
import app.ads.hybid.HyBidInitializer
import app.ads.inmobi.InMobiNetworkInitializer
import app.ads.lanvitec.LanviTecComponents
import app.ads.lanvitec.LanviTecManager
import app.ads.session.AdSessionDependencies
import app.ads.session.SessionDependencyProvider
import app.ads.utils.FlowProxy
import app.alnobex.AlnoBexController
import app.analytics.DependenciesImpl
import app.analytics3.AdEventTracker
import app.analytics3.ConsentHolder
import app.analytics3.OrientationParam
import app.bidding.AdAttemptTracker
import app.bratazo.LanviTecInfoProvider
import app.config2.AppDependencies as NetworkDependencies
import app.di3.ComponentBundle
import app.floor.CustomFloorImpl
import app.interstitial.InterstitialCallbackController
import app.interstitial.InterstitialCloseButtonWatcherImpl
import app.interstitial.InterstitialController
import app.interstitial2.InterstitialDelayReporter
import app.interstitial2.InterstitialRequestTracker
import app.interstitial3.InterstitialBidders
import app.interstitial4.InterstitialMediatorConfig
import app.lifecycle.LifecycleImpl
import app.privatra.LanviTecProviderDiImpl
import app.rewarded2.RewardedController
import app.rewarded2.RewardedController2
import app.testing.TestingModeController
import app.verve.VerveInterstitialContext
import ads.banner2.BannerController
import ads.dependencies.AdsDependenciesImpl
import cytatec.AmazonWrapperImpl
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdAutoCloseManager
import com.lorrafen.ads.AdControllerType
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdStatsState
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import di.BannerControllerDi
import lanvitec.LanviTecImpl
import pangle.interstitial.PangleLoaderFactory
import revenue.NImpressionReporter
import revenue.NImpressionTracker
import revenue.RevenueTracker
import revenue.TrackerHolder
import src.app.ads.attempts.AdAttemptAnalytics
import app.talnetix.TalneTixModule
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
// Not yet resolved to a real class (kept under the names this file gave them; see the wave-7 report):
import adunitslog.AdUnitsTracker
import auction.AuctionTracker
import auctiondefaults.AuctionDefaults
import banner.BannerAuctionLoader
import banner.BannerAuctionTracker
import app.banner2.BannerLoader
import banner.BannerViewFactory
import banneradapters.BannerAdapterListFactory
import bannerauction.BannerAuctionManager
import bannermediator.BannerMediatorManager
import bannermediator.BannerMediatorProvider
import ads.maxmapping.BannerSizeProvider
import bannerstate.BannerLoadState
import app.banner4.BannerContainer
import app.banner4.BannerVisibility
import callbacks.CallbackThread
import com.lorrafen.ads.ShowEventsFlow
import com.lorrafen.ads.ShowTimestampUpdater
import commonparams.ActivityParams
import commonparams.ConsumerWrapper
import connection.ConnectionParams
import device.DeviceType
import dispatchers.AdsDispatchers
import functions.TaggedCallback
import impressions.ImpressionReporter
import ironsourcelisteners.IronSourceDemandOnlyListeners
import mainnetworkbanner.MainNetworkBannerViewFactory
import mainnetworklog.MainNetworkLogger
import networkstate.NetworkStateProvider
import obrivex.NetworksInitTracker
import scopes.AdsScopes
import sessionstate.SessionStateProvider
import storage.Storage
import testdevices.TestDevicesProvider
import testmode.TestModeApplier
import threading.ExecutionThread
import admob.interstitial.AdMobFactory
import ads.interstitial.ml.DeviceParams
import app.ads.bidmachine.BidMachineAdapter as BidMachineInterstitialAdapter
import unity.UnityAdapter

/**
 * Creates the ad controllers together with their dependencies, initializes IronSource ad quality
 * and registers the controllers with the matching controller info providers.
 */
internal class AdsBootstrap(
    di: AppDependencies,
    configManager: AdsConfigManagerImpl,
    adsConfig: AdsConfig,
    adControllerInfoProviderProxy: LinkedHashMap<AdControllerType, AdStateHolder>,
) {
    val priceCeiling: ImpressionCounter
    /**
     * The watcher is created from the interstitial close button config and passed into
     * AdSessionDependencies.
     */
    val interstitialCloseButtonWatcher: InterstitialCloseButtonWatcherImpl
    val testingModeController: TestingModeController
    val analyticsController: AdsAnalyticsControllerImpl
    val firstPartyModule: EvteZoManager
    val bannerController: BannerController
    val interstitialController: InterstitialController
    val rewardedController: RewardedController2

    init {
        val melveLixConfig = adsConfig.melveLixConfig
        val context = di.application
        val talneTix = TalneTixModule.initListener
        // The config check comes before the compareAndSet, so a disabled config leaves the flag
        // untouched. A later bootstrap whose config enables ad quality can still initialize it.
        if (!melveLixConfig.isTalneTixEnabled) {
            if (AdsLog.isEnabled) {
                AdsLog.logger.log(Level.INFO, "[TalneTix] disabled by config")
            }
        } else if (!talneTix.initialized.compareAndSet(false, true)) {
            if (AdsLog.isEnabled) {
                AdsLog.logger.log(Level.INFO, "[TalneTix] already initialized, skip")
            }
        } else {
            val config = ISAdQualityConfig.Builder()
                .setLogLevel(ISAdQualityLogLevel.INFO)
                .setTestMode(false)
                .addTalneTixInitListener(talneTix)
                .build()
            IronSourceAdQuality.getInstance().initialize(context, melveLixConfig.appKey, config)
        }

        val analytics = di.adLoader
        val mediationAnalytics = AnalyticsHolder(analytics)
        val mediatorNetwork = adsConfig.mediatorNetwork
        // The "mediation" param gets the mediator network's name. It is set before any logger or
        // tracker is built from analytics.
        analytics.setProperty(mediatorNetwork.network.networkName, "mediation")

        // The test devices value is read once here. TestingModeController and TestModeApplier both
        // get this snapshot.
        val testingModeRepo = TestDevicesProvider(context).testDevices.value
        val adsPreferences = di.configuration
        // The price ceiling is shared by the banner, interstitial and rewarded mediator providers.
        priceCeiling = ImpressionCounter(adsConfig, adsPreferences)
        interstitialCloseButtonWatcher =
            InterstitialCloseButtonWatcherImpl(adsConfig.interstitialConfig.forceCloseConfig)
        val foregroundTracker = di.storage
        val connectionManager = di.connectionManager
        // The factory is shared by all three ad types for ad unit providers and mediators.
        val retryStrategyFactory = RetryStrategyFactory(connectionManager, foregroundTracker)
        testingModeController = TestingModeController(adsConfig.testingConfig, testingModeRepo)
        val consentManager = di.userProfile
        // Only the constructor's effects matter here; no reference to the applier is kept. The
        // same holds for ImpressionReporter and AdAutoCloseManager.
        TestModeApplier(consentManager, mediatorNetwork, testingModeRepo)

        val eventsScope = AdsScopes.eventsScope
        // The merger starts with no sources. The interstitial show events are merged into it at
        // the end of init, after the controller exists. The collector launched below is already
        // running by then.
        val showEvents = FlowProxy(eventsScope)
        val adsClock = di.preferences
        val lastShowTime = AdStatsState()
        // A timestamp of 0 means no show has happened yet. The same AdStatsState instance is later
        // passed to the interstitial dependencies, which read what ShowTimestampUpdater writes.
        lastShowTime.timestamp = AtomicLong(0L)
        ShowEventsFlow(showEvents, 0)
            .onEach(ShowTimestampUpdater(lastShowTime, adsClock, null))
            .launchIn(eventsScope)

        val impressionEvents = FlowProxy(eventsScope)
        val metricsRepositoryApi = di.appStateTracker.store
        ImpressionReporter(metricsRepositoryApi, impressionEvents)

        val analyticsConfig = adsConfig.analyticsConfig
        val sessionTracker = di.sessionTracker
        val abTestFlow = di.billing
        val abTestEventTracker = EventTracker(analytics)
        val abTestWaterfallController = AbTestWaterfallController(abTestFlow, sessionTracker, abTestEventTracker, adsPreferences)
        val isTablet = DeviceType.isTablet(context)
        val revenueReporter = TrackerHolder(analytics)
        val revenueTracker = RevenueTracker(
            adsPreferences,
            sessionTracker,
            metricsRepositoryApi,
            isTablet,
            adsClock,
            revenueReporter
        )
        val revenueThreshold = analyticsConfig.revenueThreshold
        val nImpressionReporter = NImpressionReporter(analytics)
        val nImpressionTracker = NImpressionTracker(
            revenueThreshold,
            metricsRepositoryApi,
            adsPreferences,
            nImpressionReporter,
            isTablet
        )
        // This is a global assignment. Any later bootstrap overwrites the networks seen by every
        // reader of NetworksInitTracker.
        NetworksInitTracker.enabledNetworks = analyticsConfig.networks
        val connectionParams = ConnectionParams(connectionManager)
        val orientationParam = OrientationParam(context.resources)
        val consentHolder = ConsentHolder()
        val consentEvents = consentManager.observeConsent()
        val consentCallback = TaggedCallback(consentHolder, 3)
        // consentHolder is subscribed to consent events here. AdEventTracker then holds the same
        // instance, so it reflects later changes.
        consentEvents.subscribe(ConsumerWrapper(consentCallback, 0))
        val adEventTracker = AdEventTracker(mediatorNetwork, connectionParams, orientationParam, consentHolder)
        val componentBundle = ComponentBundle(
            abTestWaterfallController,
            revenueTracker,
            nImpressionTracker,
            adEventTracker,
            Storage(analyticsConfig)
        )
        analyticsController = AdsAnalyticsControllerImpl(componentBundle)

        // One holder is shared by every network provider and mediator created below.
        val networkDependencies = NetworkDependencies(context, di.activityTracker, consentManager, adsClock)
        val callbackThread = CallbackThread()
        // The thread is set before the loggers, trackers and factories that take callbackThread
        // are built.
        callbackThread.thread = ExecutionThread.MAIN
        // These are static IronSource setters, so one demand-only listener of each kind is
        // registered per process. Calling them again replaces the previous listener.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceDemandOnlyListeners.interstitialListener)
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceDemandOnlyListeners.rewardedListener)
        // The same handler is handed to MelveLixAdNetwork and AdMobWrapperImpl.
        val resumeOnceHandler = ResumeOnceHandler(di.activityTracker)
        val mainNetworkLogger = MainNetworkLogger(analytics, callbackThread)
        val mainNetworkProvider = DensityResource(
            adsConfig.maxConfig,
            adsConfig.applovinConfig,
            mainNetworkLogger,
            networkDependencies
        )
        val melveLixMediator = MelveLixAdNetwork(
            AdRevenueReporter(analytics),
            adsConfig.melveLixConfig,
            networkDependencies,
            resumeOnceHandler
        )
        val amazonProvider = AmazonWrapperImpl(adsConfig.amazonConfig, networkDependencies)
        val adMobProvider = AdMobWrapperImpl(
            adsConfig.adMobConfig,
            analytics,
            networkDependencies,
            resumeOnceHandler
        )

        // Each network provider is created with its initial config and then has that config applied.
        val bidMachineConfig = adsConfig.bidMachineConfig
        // The constructor receives the initial config, and updateConfig applies the same value
        // right away.
        val bidMachineProvider = BidMachineAdapter(AdNetwork.BidMachine, bidMachineConfig, networkDependencies)
        bidMachineProvider.updateConfig(bidMachineConfig)
        val inneractiveConfig = adsConfig.inneractiveConfig
        val inneractiveProvider = FyberAdapter(AdNetwork.Inneractive, inneractiveConfig, networkDependencies)
        inneractiveProvider.updateConfig(inneractiveConfig)
        val ironSourceConfig = adsConfig.ironSourceConfig
        val ironSourceProvider = IronSourceAdNetwork(AdNetwork.IronSource, ironSourceConfig, networkDependencies)
        ironSourceProvider.updateConfig(ironSourceConfig)
        val inMobiConfig = adsConfig.inMobiConfig
        val inMobiProvider = InMobiNetworkInitializer(AdNetwork.InMobi, inMobiConfig, networkDependencies)
        inMobiProvider.updateConfig(inMobiConfig)
        val pubNativeConfig = adsConfig.pubnativeConfig
        val pubNativeProvider = HyBidInitializer(AdNetwork.PubNative, pubNativeConfig, networkDependencies)
        pubNativeProvider.updateConfig(pubNativeConfig)
        val googleAdManagerConfig = adsConfig.googleAdManagerConfig
        val googleAdManagerProvider =
            AdMobInitializer(AdNetwork.GoogleAdManager, googleAdManagerConfig, networkDependencies)
        googleAdManagerProvider.updateConfig(googleAdManagerConfig)
        val oguryConfig = adsConfig.oguryConfig
        val oguryProvider = OguryAdapter(AdNetwork.Ogury, oguryConfig, networkDependencies)
        oguryProvider.updateConfig(oguryConfig)
        val pangleConfig = adsConfig.pangleConfig
        val pangleProvider = PangleInitializer(AdNetwork.TikTok, pangleConfig, networkDependencies)
        pangleProvider.updateConfig(pangleConfig)

        val attemptAnalytics = AdAttemptAnalytics(analytics)
        val attemptTracker = AdAttemptTracker(analytics)
        val valriVik = di.valriVikTracker
        // This instance is passed to the handler while bannerController, interstitialController
        // and rewardedController are still unassigned. The collector is launched in eventsScope
        // before the rest of this block runs.
        SwitchableFlow(valriVik.sessionStates, 0)
            .onEach { SessionResetCoroutine(this)(it as valrivik.SessionState) }
            .launchIn(eventsScope)

        firstPartyModule = EvteZoManager(
            adsConfig,
            context,
            metricsRepositoryApi,
            di.networkClient,
            consentManager,
            LifecycleImpl.factory.getInstance().dayTracker,
            di.newSessionTracker,
            adsClock
        )
        // One availability instance is passed to all three controllers' dependencies.
        val adsAvailability = AlnoBexController(adsConfig, di.appTimeTracker, sessionTracker)

        // Banner
        val bannerConfig = adsConfig.bannerConfig
        val firstPartyEventConsumer = firstPartyModule.firstPartyEventConsumer
        // Each ad type gets its own CustomFloorImpl over the shared ValriVik tracker. They
        // differ in their floors config, stored next floor and log.
        val bannerCustomFloor = CustomFloorImpl(
            bannerConfig.mediatorConfig.customFloorsConfig,
            valriVik,
            adsPreferences.bannerNextFloor,
            AdsLog,
            retryStrategyFactory
        )
        val bannerDependencies = AdsDependenciesImpl(
            adsPreferences,
            adsClock,
            analytics,
            analyticsController.eventTracker,
            callbackThread,
            firstPartyEventConsumer
        )
        val bannerEventLogger = BannerEventTracker(attemptAnalytics, bannerDependencies)
        val bannerContainer = BannerContainer()
        bannerContainer.context = context
        val bannerSizeProvider = BannerSizeProvider(bannerConfig, context.resources, bannerContainer)
        val bannerVisibility = BannerVisibility()
        val bannerEvents = FlowProxy(eventsScope)
        val mainNetworkBannerViewFactory = MainNetworkBannerViewFactory(
            callbackThread,
            adsPreferences,
            adsClock,
            bannerEventLogger,
            mainNetworkProvider,
            bannerEvents,
            foregroundTracker
        )
        val bannerViewFactory = BannerViewFactory(bannerDependencies, bannerSizeProvider, mainNetworkBannerViewFactory)
        // The banner retry strategy is built directly from the config delays instead of through
        // retryStrategyFactory.
        val bannerRetryStrategy = RetryStrategyImpl(bannerConfig.retryStrategy, connectionManager, foregroundTracker)
        val bannerLoadState = BannerLoadState()
        val bannerMediatorProvider = BannerMediatorProvider(
            bannerViewFactory,
            mainNetworkProvider,
            melveLixMediator,
            amazonProvider,
            priceCeiling,
            attemptTracker,
            foregroundTracker,
            retryStrategyFactory
        )
        val bannerMediatorManager = BannerMediatorManager(bannerConfig.mediatorConfig, bannerMediatorProvider)
        val bannerAuctionTracker = AuctionTracker(AdType.BANNER, adsClock, analytics, null)
        val bannerAdapters = BannerAdapterListFactory.create(
            bannerViewFactory,
            adMobProvider,
            bidMachineProvider,
            inMobiProvider,
            pubNativeProvider,
            googleAdManagerProvider,
            inneractiveProvider,
            ironSourceProvider,
            amazonProvider,
            oguryProvider,
            mainNetworkProvider,
            pangleProvider
        )
        val auctionDefaults = AuctionDefaults
        val bannerAuctionManager = BannerAuctionManager(
            bannerAuctionTracker,
            bannerAdapters,
            bannerConfig.auctionConfig,
            auctionDefaults
        )
        // The preload auction uses BannerAuctionTracker, while the main banner auction uses
        // AuctionTracker for AdType.BANNER.
        val preloadAuctionTracker = BannerAuctionTracker()
        // This list comes from a separate create call over the same providers. The preload manager
        // therefore has its own list rather than sharing the one used by bannerAuctionManager.
        val preloadAdapters = BannerAdapterListFactory.create(
            bannerViewFactory,
            adMobProvider,
            bidMachineProvider,
            inMobiProvider,
            pubNativeProvider,
            googleAdManagerProvider,
            inneractiveProvider,
            ironSourceProvider,
            amazonProvider,
            oguryProvider,
            mainNetworkProvider,
            pangleProvider
        )
        // The preload manager is used by bannerAuctionLoader. bannerAuctionManager is used by
        // bannerLoader. Both are also passed to BannerControllerDi.
        val preloadAuctionManager = BannerAuctionManager(
            preloadAuctionTracker,
            preloadAdapters,
            bannerConfig.auctionConfig,
            auctionDefaults
        )
        val bannerLoader = BannerLoader(
            adsClock,
            adsPreferences,
            bannerConfig,
            bannerMediatorManager,
            bannerAuctionManager,
            bannerEventLogger,
            bannerSizeProvider,
            bannerVisibility,
            bannerCustomFloor,
            bannerLoadState
        )
        val bannerAuctionLoader = BannerAuctionLoader(
            adsClock,
            adsPreferences,
            bannerConfig,
            preloadAuctionManager,
            bannerEventLogger,
            bannerSizeProvider,
            bannerCustomFloor
        )
        // The switch starts from the enabled flag in the startup config.
        val bannerToggle = AdClientState(bannerConfig.isEnabled, AdsLog)
        val bannerComponents = BannerControllerDi(
            foregroundTracker,
            bannerConfig,
            di.activityTracker,
            sessionTracker,
            connectionManager,
            bannerMediatorManager,
            bannerAuctionManager,
            preloadAuctionManager,
            bannerEventLogger,
            bannerRetryStrategy,
            bannerToggle,
            di.sessionCounter,
            bannerSizeProvider,
            bannerLoader,
            bannerAuctionLoader,
            bannerVisibility,
            bannerCustomFloor,
            mainNetworkProvider,
            bannerLoadState,
            firstPartyModule,
            adsClock,
            adsAvailability
        )
        val banner = BannerController(bannerComponents)
        // The banner view factory needed the merger before the controller existed. The
        // controller's own events are merged in only now that it has been built.
        bannerEvents.merge(banner.bannerEvents)
        bannerController = banner
        // The map is keyed by AdControllerType. A missing key gives null and setConfig is skipped.
        adControllerInfoProviderProxy[AdControllerType.BANNER]?.setConfig(bannerController)

        // Interstitial
        val interstitialConfig = adsConfig.interstitialConfig
        val interstitialCustomFloor = CustomFloorImpl(
            interstitialConfig.mediatorConfig.customFloorsConfig,
            valriVik,
            adsPreferences.interstitialNextFloor,
            AdsLog,
            retryStrategyFactory
        )
        val interstitialDependencies = DependenciesImpl(
            adsPreferences,
            adsClock,
            analytics,
            analyticsController.eventTracker,
            firstPartyEventConsumer
        )
        // The same provider is passed to the mediator config and to InterstitialBidders.
        val sessionDependencyProvider = SessionDependencyProvider(
            connectionManager,
            di.activityTracker,
            sessionTracker,
            foregroundTracker,
            interstitialDependencies
        )
        val interstitialMediatorConfig = InterstitialMediatorConfig(
            sessionDependencyProvider,
            mainNetworkProvider,
            melveLixMediator,
            amazonProvider,
            priceCeiling,
            attemptTracker,
            retryStrategyFactory
        )
        // The order of adapters here differs from the order of the banner list; only the arguments
        // shown are passed.
        val interstitialBidders = InterstitialBidders(
            sessionDependencyProvider,
            AdMobFactory(adMobProvider),
            BidMachineInterstitialAdapter(bidMachineProvider),
            InneractiveNetworkAdapter(inneractiveProvider),
            IronSourceAdapter(ironSourceProvider),
            UnityAdapter(inMobiProvider),
            VerveInterstitialContext(pubNativeProvider),
            AdManagerInterstitialFactory(googleAdManagerProvider),
            OguryInterstitialFactory(oguryProvider),
            InterstitialLoaderProvider(mainNetworkProvider),
            AmazonAdapterConfig(amazonProvider),
            PangleLoaderFactory(pangleProvider)
        )
        // The same LanviTec supplies cross promo to interstitial, rewarded and the PROMO_MAIN
        // controller.
        val lanviTec = lanvitec.LanviTecManager.get()
        val lanviTecDi = LanviTecProviderDiImpl(lanviTec, adsClock, sessionTracker)
        val interstitialLanviTec = LanviTecManager(
            interstitialConfig.lanviTecConfig,
            LanviTecComponents(lanviTecDi),
            sessionTracker,
            adsPreferences
        )
        val networkStateProvider = NetworkStateProvider(connectionManager)
        // The session state is shared by the external ids and device params and read through
        // MlControllerImpl.
        val sessionStateProvider =
            SessionStateProvider(context, di.sessionCounter, sessionTracker, di.newSessionTracker)
        val mlController = MlControllerImpl(
            context,
            di.remoteConfig,
            di.sessionCounter,
            analytics,
            networkStateProvider,
            ExternalIdsParams(sessionStateProvider),
            DeviceParams(sessionStateProvider, connectionManager),
            InterstitialDelayReporter(analytics, analyticsController.eventTracker)
        )
        val interstitialComponents = AdSessionDependencies(
            settings = AdClientState(interstitialConfig.isEnabled, AdsLog),
            adRepository = retryStrategyFactory,
            adLoader = interstitialConfig,
            networkAdapters = interstitialMediatorConfig,
            sessionRegistry = interstitialBidders,
            placementStore = interstitialLanviTec,
            frequencyCapper = InterstitialRequestTracker(attemptAnalytics, interstitialDependencies),
            adStateHolder = lastShowTime,
            interstitialRules = InterstitialCallbackController(),
            clock = adsClock,
            sessionStore = foregroundTracker,
            activityTracker = di.activityTracker,
            connectionManager = connectionManager,
            consentStore = adsPreferences,
            userIdentity = di.sessionCounter,
            // Frequency and per-session limits are tracked through the tracker facade.
            appLifecycle = LimitConfigHolder(interstitialConfig.gameDataConfig, di.analytics),
            screenTracker = UserActionLimitImpl(interstitialConfig.userActionDelay, di.analytics, sessionTracker),
            adViewFactory = mlController,
            interstitialCloseButtonWatcher = interstitialCloseButtonWatcher,
            adRequestFactory = interstitialCustomFloor,
            adNetworkRegistry = mainNetworkProvider,
            adLoadPreprocessor = firstPartyModule,
            adEventSender = adsAvailability
        )
        interstitialController = InterstitialController(interstitialComponents)
        adControllerInfoProviderProxy[AdControllerType.INTERSTITIAL]?.setConfig(interstitialController)

        // Rewarded: the controller takes its local switch and the app state it shows against.
        val rewardedConfig = adsConfig.rewardedConfig
        rewardedController = RewardedController2(
            AdClientState(rewardedConfig.isEnabled, AdsLog),
            foregroundTracker,
            connectionManager,
            di.activityTracker
        )
        adControllerInfoProviderProxy[AdControllerType.REWARDED]?.setConfig(rewardedController)

        val promoInfoProvider = adControllerInfoProviderProxy[AdControllerType.PROMO_MAIN]
        if (promoInfoProvider != null) {
            // The cast throws ClassCastException if the manager returns a LanviTec of any other
            // class. The cast runs only when a PROMO_MAIN provider is registered.
            val lanviTecImpl = lanvitec.LanviTecManager.get() as LanviTecImpl
            promoInfoProvider.setConfig(LanviTecInfoProvider(lanviTecImpl))
        }

        // The manager is constructed only for its effects and is not stored.
        AdAutoCloseManager(di.activityTracker, sessionTracker)

        // Pushes config updates to the network providers. Configs for another mediator network
        // are dropped, and so is the starting config, which the providers already have.
        val configUpdates = SwitchableFilterFlow(
            configManager.dropWhile(ConfigSourceCoroutine(adsConfig)::invoke),
            MediatorHolder(adsConfig),
            0
        )
            // flowOn moves only the upstream part onto the background dispatcher: reading changes,
            // mapping and detecting. The action below runs in configScope.
            .flowOn(AdsDispatchers.background)
        // By this point all three controller properties are assigned, unlike when the session
        // handler received this instance.
        val configUpdateAction = ConfigUpdateCoroutine(
            mediationAnalytics,
            this,
            mainNetworkProvider,
            melveLixMediator,
            adMobProvider,
            bidMachineProvider,
            inneractiveProvider,
            ironSourceProvider,
            inMobiProvider,
            pubNativeProvider,
            googleAdManagerProvider,
            pangleProvider
        )
        // Providers received their starting config when they were created. This collector pushes
        // every later change to them, and to mediationAnalytics and this instance.
        configUpdates.onEach { configUpdateAction(it as AdsConfig) }.launchIn(AdsScopes.configScope)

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
