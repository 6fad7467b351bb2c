/*
 * Builds the whole ad stack once, inside this constructor. It may start IronSource ad quality
 * first, and it guards that start with a flag so it runs at most once. It then builds the shared
 * analytics, consent and first-party event plumbing, and creates one provider per ad network from
 * the config. Banner, interstitial and rewarded controllers are built on top of those providers.
 * Objects such as priceCeiling, retryStrategyFactory, analytics, the network providers and the MAX
 * provider are created once and handed to every ad type that uses them. Config updates arrive
 * through configManager, which is collected on AppScopes.mainScope. The banner and interstitial
 * controllers are then handed to the info providers found in the passed map.
 */
package ads.di

import admob.interstitial.AdMobFactory
import app.ads.bidmachine.BidMachineAdapter as BidMachineInterstitialAdapter
import adapter.bidmachine.BidMachineAdapter as BidMachineProvider
import ads.inneractive3.InneractiveNetworkAdapter as InneractiveInterstitialAdapter
import ads.fyber.FyberAdapter as InneractiveProvider
import ads.ironsource.IronSourceAdapter as IronSourceInterstitialAdapter
import ads.ironsource3.IronSourceAdNetwork as IronSourceProvider
import unity.UnityAdapter as InMobiInterstitialAdapter
import app.ads.inmobi.InMobiNetworkInitializer as InMobiProvider
import app.verve.VerveInterstitialContext as PubNativeInterstitialAdapter
import app.ads.hybid.HyBidInitializer as PubNativeProvider
import ads.admanager.interstitial.AdManagerInterstitialFactory as GoogleAdManagerInterstitialAdapter
import ads.admob2.AdMobInitializer as GoogleAdManagerProvider
import ads.ogury2.OguryInterstitialFactory as OguryInterstitialAdapter
import ads.ogury3.OguryAdapter as OguryProvider
import ads.interstitial.InterstitialLoaderProvider as MainNetworkInterstitialAdapter
import app.ads.amazon2.AmazonAdapterConfig
import pangle.interstitial.PangleLoaderFactory as TikTokInterstitialAdapter
import ads.pangle.init.PangleInitializer as TikTokProvider
import ads.ironsource.listener.IronSourceListeners as IronSourceDemandOnlyListeners
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdNetwork
import ads.bid.AdapterProvider
import ads.inneractive4.InneractiveRewardedAdapter
import ads.inneractive4.InneractiveRewardedLoader
import ads.ogury.rewarded.OguryRewardedLoader
import ads.ogury.rewarded.OguryRewardedProvider
import app.dorlatro.BidComponentsDelegate
import ads.rewarded.dalvavel.RewardedBidder
import ads.rewarded.dalvavel.RewardedDalvaVelProvider
import app.ads.dalvavel.DelegatingNordeNix
import ads.factory.BannerAdFactory
import ads.factory.PrecacheBannerFactory
import analytics.postbid.DefaultDalvaVelTracker
import app.banner2.BannerLoader
import app.banner2.BannerRegistrable
import app.banner2.BannerProviders
import app.banner.BannerModule
import app.admob.nativebanner.NativeBannerNetwork
import ads.bidmachine.BidMachineBannerInfo
import app.ads.inmobi2.InMobiBannerSource
import analyticsbanner.AdEventListener as VerveBannerZones
import app.ads.admanager.AdManagerBannerFactory
import ads.inneractive2.InneractiveBannerComponent
import ads.ironsource.banner.IronSourceBannerProvider
import app.applovin.ApplovinBannerData
import app.banner3.AmazonBannerNetwork
import wrappedcomponent.WrappedComponentA as OguryBannerAdUnits
import ads.pangle.PangleBannerAdapter
import app.banner4.LazyHolder
import elveren.AdNetworkFilter
import elveren.ElveRenProperties
import pricing.PriceCalculator
import ads.admob3.AdMobWrapperImpl
import ads.analytics.AdTypeAnalytics
import ads.banner2.BannerController
import ads.dependencies.AdsDependenciesImpl
import ads.impression.ImpressionCounter as PriceCeiling
import ads.interstitial.ml.DeviceParams
import ads.interstitial.ml.ExternalIdsParams
import ads.interstitial.ml.MlControllerImpl
import ads.ironsource3.MelveLixAdNetwork
import ads.ironsource3.ResumeOnceHandler
import ads.limit.LimitConfigHolder
import ads.limit.UserActionLimitImpl
import ads.logging.AdsLog as TalneTixLog
import ads.maxmapping.DensityResource
import ads.sdk.SdkHolderApi
import ads.statefix.AdClientState as AdTypeToggle
import ads.statefix.RetryStrategyFactory as LoadRetryStrategyFactory
import ads.web.OkHttpClientHolder
import analytics.revenue.AdRevenueReporter
import analytics2.AnalyticsFacade
import app.ads.banner.BannerEventTracker
import app.ads.banner2.BannerConfigImpl
import app.ads.config2.AdsConfig
import app.ads.config2.AdsConfigImpl
import app.ads.config2.AdsConfigManagerImpl
import app.ads.core.AdStateHolder as ControllerInfoProvider
import app.ads.inmobi2.MaxMappingSource
import app.ads.lanvitec.LanviTecComponents
import app.ads.lanvitec.LanviTecManager as InterstitialLanviTec
import ads.banner.BannerMediatorDependencies
import ads.banner.BannerMediatorManagerProxy
import ads.factory.AdServiceLocator
import app.ads.banner.BannerSizeController
import app.adunit.MaxBannerAdUnitControllerImpl
import app.ads.utils.FlowProxy
import app.metrics2.Impression
import kotlinx.coroutines.flow.filterIsInstance
import app.testing.TestingModeController
import app.fragmentation.FragmentClassNames
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import app.di3.ComponentBundle
import app.abtest3.AbTestWaterfallController
import app.abtest3.EventTracker as AbTestEventTracker
import revenue.RevenueTracker
import revenue.NImpressionTracker
import revenue.NImpressionReporter
import revenue.TrackerHolder
import analytics.AnalyticsConfigImpl
import obrivex.NetworksInitTracker
import app.ads.model2.Mediation
import app.ads.session.AdSessionDependencies as InterstitialComponents
import app.ads.session.SessionDependencyProvider
import app.alnobex.AlnoBexController as AdsAvailability
import app.analytics3.AdEventTracker
import bannerlog.BannerLog
import app.analytics3.ConsentHolder
import consent4.ConsentManager
import app.analytics3.OrientationParam
import app.banner4.ConfigHolder
import app.bidding.AdAttemptTracker
import app.device.DeviceInfo2
import app.firstparty.events.FirstPartyEventConsumer
import ads.firstparty.EvteZoManager
import app.lifecycle.LifecycleImpl
import app.floor.CustomFloorImpl as AdUnitsProvider
import app.interstitial.InterstitialCallbackController
import app.interstitial.InterstitialCloseButtonWatcherImpl as InterstitialCloseButtonWatcher
import app.interstitial.InterstitialController
import di.BannerControllerDi
import app.interstitial2.InterstitialDelayReporter
import app.interstitial2.InterstitialRequestTracker
import app.interstitial3.InterstitialBidders as InterstitialAdapters
import app.interstitial4.InterstitialMediatorConfig as InterstitialMediatorProvider
import app.privatra.LanviTecProviderDiImpl
import app.rewarded2.RewardedController
import app.rewarded2.RewardedController2
import app.rewarded2.RewardedBackoff
import app.rewarded2.RewardedMediator
import app.rewarded2.RewardedMediatorSettings
import app.rewarded2.RewardedRequestAnalytics
import ads.max.rewarded.AmazonLoader
import ads.max.rewarded.MaxRewardedMediator
import app.ads.components.AdsComponentsDelegate
import analytics.predicted.ImpressionTracker as RewardedImpressionTracker
import app.rewardedlog.RewardedLog
import app.state.StateFlags
import app.talnetix.TalneTixModule as TalneTixHolder
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import interstitiallog.InterstitialLog
import com.lorrafen.ads.AdControllerType
import com.lorrafen.ads.AdStatsState
import com.lorrafen.ads.AdType
import cytatec.AmazonWrapperImpl
import firstparty.DependenciesImpl
import identity.UserIdentity
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.coroutine3.AppScopes
import lanvitec.LanviTecManager as LanviTecProvider
import okhttp3.OkHttpClient
import app.ads.attempts.AdAttemptAnalytics
import app.config2.AppDependencies as NetworkInitTracker

/**
 * Creates the ad controllers together with their dependencies, initializes IronSource ad quality
 * and registers the controllers with the matching controller info providers.
 */
internal class AdsBootstrap(
    di: AppDependencies,
    configManager: AdsConfigManagerImpl,
    adsConfig: AdsConfig,
    adControllerInfoProviderProxy: LinkedHashMap<*, *>,
) {
    /**
     * Built from the config and the callback executor. The same instance reaches the banner
     * mediator dependencies, the interstitial mediator provider and the rewarded MAX delegate, so
     * all three ad types share it.
     */
    val priceCeiling: PriceCeiling
    /**
     * Built from the interstitial forceCloseConfig read at construction. The same instance is also
     * passed into the interstitial components.
     */
    val interstitialCloseButtonWatcher: InterstitialCloseButtonWatcher
    /**
     * Starts with the initial testingConfig and receives the testingConfig of every later config
     * emission.
     */
    val testingModeController: TestingModeController
    /**
     * Its config is set right after creation and replaced on every config emission.
     */
    val analyticsController: AdsAnalyticsControllerImpl
    val bannerController: BannerController
    val interstitialController: InterstitialController
    /**
     * Declared as RewardedController, but init assigns it a RewardedController2.
     */
    val rewardedController: RewardedController

    /**
     * Every property above is assigned only in this block. The order of steps matters because
     * later objects take the earlier ones as constructor arguments.
     */
    init {
        val melveLixConfig = adsConfig.melveLixConfig
        val context = di.application
        // Read through the type name, so every AdsBootstrap instance sees the same listener and
        // the same initialized flag.
        val talneTix = TalneTixHolder.initListener
        // There are three outcomes. Disabled config only logs, and it is checked first, so the
        // flag stays false; a later instance with an enabled config can still initialize. A lost
        // compareAndSet logs a skip. Otherwise ad quality is initialized.
        if (!melveLixConfig.talneTixEnabled) {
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
            // INFO logging and test mode off are fixed here. The talneTix listener is registered
            // so it receives the init callback.
            val config = ISAdQualityConfig.Builder()
                .setLogLevel(ISAdQualityLogLevel.INFO)
                .setTestMode(false)
                .addTalneTixInitListener(talneTix)
                .build()
            // Initializes ad quality with the application context and the appKey from
            // melveLixConfig.
            IronSourceAdQuality.getInstance().initialize(context, melveLixConfig.appKey, config)
        }

        // The cast throws ClassCastException unless di.adLoader is an AnalyticsFacade. This facade
        // is the analytics sink for almost every tracker built below.
        val analytics = di.adLoader as AnalyticsFacade
        val mediatorNetwork = adsConfig.mediatorNetwork
        // Same precondition: adsConfig must be an AdsConfigImpl. The banner section reads
        // bannerConfig from this cast value.
        val adsConfigImpl = adsConfig as AdsConfigImpl

        val adNetworkCallbackExecutor = di.configuration
        // Created before any ad type is built, because the banner, interstitial and rewarded
        // mediators all receive this one object.
        priceCeiling = PriceCeiling(adsConfig, adNetworkCallbackExecutor)
        interstitialCloseButtonWatcher =
            InterstitialCloseButtonWatcher(adsConfig.interstitialConfig.forceCloseConfig)
        val computationScheduler = di.storage
        val core = di.connectionManager
        // One factory serves every ad type. Per-type strategies come from create() with that
        // type's retryStrategy, and the factory is also passed whole into mediators and floor
        // providers.
        val retryStrategyFactory = LoadRetryStrategyFactory(core, computationScheduler)
        // The networks' fragments (loaded by name) take the config's test mode.
        val testingModeRepo = FragmentClassNames(context).loader.value
        testingModeController = TestingModeController(adsConfig.testingConfig, testingModeRepo)
        val lifecycleTracker = di.userProfile
        val metricsConvertersBridge = di.preferences
        val sessionTracker = di.sessionTracker
        val ioScheduler = di.activityTracker
        // A single tracker is passed to every network provider, to MelveLix, Amazon, MAX and
        // AdMob, so each network's init is reported through one place.
        val networkInitTracker = NetworkInitTracker(context, ioScheduler, lifecycleTracker, metricsConvertersBridge)
        val resources = context.resources
        // The interstitial's event params (the banner's carry their own type below): its events name the type.
        val interstitialAnalytics = AdTypeAnalytics().apply { type = AdType.INTERSTITIAL }
        // The ads' events tell whether the consent covers their network: the holder follows the consent module.
        val consentHolder = ConsentHolder()
        // The subscription sets cyviZa by calling adsConsent() at the moment of each emission, not
        // from the emitted value. Until the first emission, the holder keeps its own default.
        val consentManager = ConsentManager.instance.getInstance()
        consentManager.observeConsent().subscribe { consentHolder.cyviZa = consentManager.adsConsent() }
        // The interstitial-typed event params. They also feed the shared DependenciesImpl and the
        // banner dependencies; the rewarded section builds its own instance over the same
        // consentHolder.
        val adEventParams = AdEventTracker(mediatorNetwork, interstitialAnalytics, OrientationParam(resources), consentHolder)
        // The ads' revenue reports and the networks whose init is reported follow the config's
        // analytics part: the one in effect until now (no network), then this config and each update.
        val analyticsConfig = adsConfig.analyticsConfig
        val metricsProvider = di.appStateTracker.store
        // Comparing with true makes both null and false count as disabled.
        val debugEnabled = adsConfig.testingConfig.isEnabled == true
        // The same tracker goes into the component bundle, and its threshold seeds
        // AnalyticsConfigImpl, so both read one value.
        val nImpressionTracker = NImpressionTracker(
            analyticsConfig.revenueThreshold, metricsProvider, adNetworkCallbackExecutor, NImpressionReporter(analytics), debugEnabled
        )
        // Bundles the A/B waterfall tracking, revenue tracking, impression tracking, event params
        // and analytics config that the analytics controller works from.
        val analyticsComponents = ComponentBundle(
            AbTestWaterfallController(di.billing, sessionTracker, AbTestEventTracker(analytics), adNetworkCallbackExecutor),
            RevenueTracker(
                adNetworkCallbackExecutor, sessionTracker, metricsProvider, debugEnabled, metricsConvertersBridge, TrackerHolder(analytics)
            ),
            nImpressionTracker,
            adEventParams,
            AnalyticsConfigImpl(nImpressionTracker.threshold, NetworksInitTracker.enabledNetworks)
        )
        analyticsController = AdsAnalyticsControllerImpl(analyticsComponents)
        // Sets the initial analytics config. The collector below replaces it on each update, but
        // launchIn runs later, so this value holds until the first emission is handled.
        analyticsController.config = analyticsConfig
        // The first-party data sources: the sinks the ads' events reach and the networks' snapshot
        // stores, which follow the config (here and on each update) and the consent.
        val evteZoManager = EvteZoManager(
            adsConfig, context, di.appStateTracker.store, di.networkClient, consentManager,
            LifecycleImpl.factory.getInstance().dayTracker, di.newSessionTracker, di.preferences
        )
        // Called once now so the adapters match the initial config. The collector below repeats it
        // after each applyConfig.
        evteZoManager.refreshAdapters()
        // For each config emission, the steps run in this order: analytics config, testing config,
        // EvteZo apply, then refresh. refreshAdapters therefore always sees the config it was just
        // given. The job lives as long as mainScope.
        configManager.onEach { newConfig ->
            analyticsController.config = newConfig.analyticsConfig
            testingModeController.updateConfig(newConfig.testingConfig)
            evteZoManager.applyConfig(newConfig)
            evteZoManager.refreshAdapters()
        }.launchIn(AppScopes.mainScope)
        // This registry is the first-party event consumer for the interstitial, banner and
        // rewarded dependencies alike.
        val firstPartyEventConsumer = evteZoManager.registry
        // The shared, interstitial-typed dependencies. sessionDependencies wraps them for the
        // interstitial mediator, the interstitial adapters and the Inneractive and Ogury rewarded
        // loaders.
        val dependencies = DependenciesImpl(
            adNetworkCallbackExecutor, metricsConvertersBridge, analytics, adEventParams, firstPartyEventConsumer
        )
        val sessionDependencies =
            SessionDependencyProvider(core, ioScheduler, sessionTracker, computationScheduler, dependencies)

        // The networks the mediators and the post-bid loaders share.
        val melveLixMediator = MelveLixAdNetwork(
            AdRevenueReporter(analytics), melveLixConfig, networkInitTracker, ResumeOnceHandler(ioScheduler)
        )
        // Shared by the banner, interstitial and rewarded mediators and by the Amazon post-bid
        // adapters.
        val amazon = AmazonWrapperImpl(adsConfig.amazonConfig, networkInitTracker)
        // The MAX provider. It is built with the initial config here, and the collector that
        // follows pushes every update to it.
        val mainNetworkProvider =
            DensityResource(analytics, DensityResource.Config(adsConfig.maxConfig, adsConfig.applovinConfig), networkInitTracker)
        // The MAX network follows the config's updates (the banner's ad unit switch reads them there).
        configManager.onEach { mainNetworkProvider.updateConfig(DensityResource.Config(it.maxConfig, it.applovinConfig)) }
            .launchIn(AppScopes.mainScope)
        // Gets its own ResumeOnceHandler instance, separate from the one given to MelveLix. Both
        // wrap the same ioScheduler.
        val adMob = AdMobWrapperImpl(adsConfig.adMobConfig, analytics, networkInitTracker, ResumeOnceHandler(ioScheduler))
        // These are static IronSource setters, so one demand-only listener is registered per
        // process. Calling them again replaces the previous listener.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceDemandOnlyListeners.interstitialListener)

        // Each network provider is created with its initial config and then has that config applied.
        val bidMachineConfig = adsConfig.bidMachineConfig
        // Each provider is tagged with its AdNetwork value and shares the init tracker. The
        // banner, interstitial and rewarded adapters below wrap these same provider objects.
        val bidMachineProvider = BidMachineProvider(AdNetwork.BidMachine, bidMachineConfig, networkInitTracker)
        bidMachineProvider.onConfigUpdated(bidMachineConfig)
        val inneractiveConfig = adsConfig.inneractiveConfig
        val inneractiveProvider = InneractiveProvider(AdNetwork.Inneractive, inneractiveConfig, networkInitTracker)
        inneractiveProvider.onConfigUpdated(inneractiveConfig)
        val ironSourceConfig = adsConfig.ironSourceConfig
        val ironSourceProvider = IronSourceProvider(AdNetwork.IronSource, ironSourceConfig, networkInitTracker)
        ironSourceProvider.onConfigUpdated(ironSourceConfig)
        val inMobiConfig = adsConfig.inMobiConfig
        val inMobiProvider = InMobiProvider(AdNetwork.InMobi, inMobiConfig, networkInitTracker)
        inMobiProvider.onConfigUpdated(inMobiConfig)
        val pubNativeConfig = adsConfig.pubnativeConfig
        val pubNativeProvider = PubNativeProvider(AdNetwork.PubNative, pubNativeConfig, networkInitTracker)
        pubNativeProvider.onConfigUpdated(pubNativeConfig)
        val googleAdManagerConfig = adsConfig.googleAdManagerConfig
        val googleAdManagerProvider =
            GoogleAdManagerProvider(AdNetwork.GoogleAdManager, googleAdManagerConfig, networkInitTracker)
        googleAdManagerProvider.onConfigUpdated(googleAdManagerConfig)
        val oguryConfig = adsConfig.oguryConfig
        val oguryProvider = OguryProvider(AdNetwork.Ogury, oguryConfig, networkInitTracker)
        oguryProvider.onConfigUpdated(oguryConfig)
        val tikTokConfig = adsConfig.pangleConfig
        // The TikTok-named values are built from pangleConfig and tagged AdNetwork.TikTok.
        val tikTokProvider = TikTokProvider(AdNetwork.TikTok, tikTokConfig, networkInitTracker)
        tikTokProvider.onConfigUpdated(tikTokConfig)

        // lanviTecHolder.get() is read only when the interstitial LanviTec components are built.
        val lanviTecHolder = LanviTecProvider
        // One availability instance is read by the interstitial show checks.
        val adsAvailability = AdsAvailability(adsConfig, di.appTimeTracker, sessionTracker)

        // Banner
        val bannerConfig = adsConfigImpl.bannerConfig as BannerConfigImpl
        val bannerAnalytics = AdTypeAnalytics().apply { type = AdType.BANNER }
        // Unlike the interstitial DependenciesImpl, these also carry the banner-typed analytics,
        // so banner events are labeled BANNER.
        val bannerDependencies = AdsDependenciesImpl(
            adNetworkCallbackExecutor, metricsConvertersBridge, analytics, adEventParams, bannerAnalytics,
            firstPartyEventConsumer
        )
        // Shared by the MAX ad unit controller and by both banner factories.
        val bannerEventTracker = BannerEventTracker(AdAttemptAnalytics(analytics), bannerDependencies)
        // The banner's impressions (added once the controller exists), after which the MAX banner
        // switches to the config's second ad unit.
        val bannerImpressions = FlowProxy<Any>(AppScopes.mainScope)
        // The mediator the config names: MAX (the bundled config) or LevelPlay.
        val bannerServices = AdServiceLocator(
            bannerDependencies,
            MaxBannerAdUnitControllerImpl(
                bannerAnalytics, adNetworkCallbackExecutor, analytics, bannerEventTracker, mainNetworkProvider,
                bannerImpressions, di.storage
            ),
            BannerSizeController(bannerConfig.mediatorConfig.adaptive)
        )
        // Chooses the mediator from mediatorConfig. It receives the same MAX, MelveLix, Amazon and
        // priceCeiling objects that the interstitial mediator gets.
        val bannerMediatorManager = BannerMediatorManagerProxy(
            bannerConfig.mediatorConfig,
            BannerMediatorDependencies(
                bannerServices, mainNetworkProvider, melveLixMediator, amazon, priceCeiling,
                AdAttemptTracker(analytics), computationScheduler, retryStrategyFactory
            )
        )
        // isEnabled is read once here. The toggle starts from that value and is not connected to
        // the config flow in this code.
        val bannerEnabled = bannerConfig.isEnabled
        val bannerToggle = AdTypeToggle(bannerEnabled, BannerLog)
        // One flags instance is passed to both the banner controller components and the
        // BannerAdFactory, so both read and write the same visibility state.
        val bannerVisibility = StateFlags()
        // One post-bid adapter per banner network over the same networks as the interstitial
        // bidders; the banner loaders' auctions ask them beside the mediator.
        val bannerAdapters = BannerProviders(
            bannerServices,
            BannerModule(adMob),
            NativeBannerNetwork(adMob),
            BidMachineBannerInfo(bidMachineProvider),
            InMobiBannerSource(inMobiProvider),
            VerveBannerZones(pubNativeProvider),
            AdManagerBannerFactory(googleAdManagerProvider),
            InneractiveBannerComponent(inneractiveProvider),
            IronSourceBannerProvider(ironSourceProvider),
            ApplovinBannerData(mainNetworkProvider),
            AmazonBannerNetwork(amazon),
            OguryBannerAdUnits(oguryProvider),
            PangleBannerAdapter(tikTokProvider)
        )
        // The null last argument and the BANNER type are fixed. Both banner loaders report through
        // this one tracker.
        val bannerDalvaVelTracker = DefaultDalvaVelTracker(AdType.BANNER, metricsConvertersBridge, analytics, null)
        // Used by BannerAdFactory. It shares adapters and dalvaVelConfig with the precache loader;
        // only the log tag differs. ALLOW_ALL filters out no network.
        val bannerLoader = BannerLoader(
            bannerDalvaVelTracker, bannerAdapters, bannerConfig.dalvaVelConfig,
            ElveRenProperties("[Banner]", AdNetworkFilter.AllowAllFilter.ALLOW_ALL)
        )
        // Used by PrecacheBannerFactory and tagged "[BannerPrecache]", so its log lines can be
        // told apart from the main loader's.
        val bannerAuctionLoader = BannerLoader(
            bannerDalvaVelTracker, bannerAdapters, bannerConfig.dalvaVelConfig,
            ElveRenProperties("[BannerPrecache]", AdNetworkFilter.AllowAllFilter.ALLOW_ALL)
        )
        // One calculator is shared by the main and precache banner factories.
        val priceCalculator = PriceCalculator()
        // Banner floors come from customFloorsConfig and bannerNextFloor. Interstitial and
        // rewarded each build their own provider with their own next floor.
        val bannerAdUnitsProvider = AdUnitsProvider(
            bannerConfig.mediatorConfig.customFloorsConfig,
            di.valriVikTracker,
            adNetworkCallbackExecutor.bannerNextFloor,
            BannerLog,
            retryStrategyFactory
        )
        // Arguments are positional and must keep this order. Two separate create() calls with the
        // same retryStrategy give the controller two strategy objects. ConfigHolder maps
        // configManager to googleCcProtectConfig, so only that part follows later updates;
        // bannerConfig itself is the initial one.
        val bannerComponents = BannerControllerDi(
            bannerConfig,
            computationScheduler,
            ioScheduler,
            sessionTracker,
            core,
            bannerMediatorManager,
            analytics,
            bannerAnalytics,
            retryStrategyFactory.create(bannerConfig.retryStrategy),
            retryStrategyFactory.create(bannerConfig.retryStrategy),
            bannerToggle,
            ConfigHolder { configManager.map { (it as AdsConfigImpl).bannerConfig.googleCcProtectConfig } },
            metricsConvertersBridge,
            bannerVisibility,
            BannerAdFactory(
                metricsConvertersBridge, adNetworkCallbackExecutor, bannerConfig, bannerMediatorManager, bannerLoader,
                bannerEventTracker, priceCalculator, bannerVisibility, bannerAdUnitsProvider, LazyHolder.shared
            ),
            PrecacheBannerFactory(
                metricsConvertersBridge, adNetworkCallbackExecutor, bannerConfig, bannerAuctionLoader,
                bannerEventTracker, priceCalculator, bannerAdUnitsProvider
            ),
        )
        // The controller has to exist before its events can be wired into bannerImpressions. The
        // MAX ad unit controller already holds that proxy, so it only starts receiving Impression
        // events after this step.
        val banner = BannerController(bannerComponents)
        // filterIsInstance keeps only Impression events, so other banner events never reach the
        // MAX ad unit switch.
        bannerImpressions.addSource(banner.bannerEvents.filterIsInstance<Impression>())
        bannerController = banner
        // The map is untyped, so the cast throws if the BANNER entry is some other type. A missing
        // or null entry skips registration through the safe call.
        val bannerInfoProvider =
            adControllerInfoProviderProxy[AdControllerType.BANNER] as ControllerInfoProvider?
        bannerInfoProvider?.setConfig(banner)

        // Interstitial
        val interstitialConfig = adsConfig.interstitialConfig
        val interstitialLog = InterstitialLog
        val interstitialEnabled = interstitialConfig.isEnabled
        // Like the banner toggle, this is seeded once from the initial isEnabled.
        val interstitialToggle = AdTypeToggle(interstitialEnabled, interstitialLog)
        // Gets a new AdAttemptTracker instance but the same MAX, MelveLix, Amazon, priceCeiling
        // and retry factory that the banner uses.
        val interstitialMediatorProvider = InterstitialMediatorProvider(
            sessionDependencies,
            mainNetworkProvider,
            melveLixMediator,
            amazon,
            priceCeiling,
            AdAttemptTracker(analytics),
            retryStrategyFactory
        )
        // Eleven post-bid adapters, each wrapping one of the network providers built above, plus
        // the session dependencies they report through.
        val interstitialAdapters = InterstitialAdapters(
            sessionDependencies,
            AdMobFactory(adMob),
            BidMachineInterstitialAdapter(bidMachineProvider),
            InneractiveInterstitialAdapter(inneractiveProvider),
            IronSourceInterstitialAdapter(ironSourceProvider),
            InMobiInterstitialAdapter(inMobiProvider),
            PubNativeInterstitialAdapter(pubNativeProvider),
            GoogleAdManagerInterstitialAdapter(googleAdManagerProvider),
            OguryInterstitialAdapter(oguryProvider),
            MainNetworkInterstitialAdapter(mainNetworkProvider),
            AmazonAdapterConfig(amazon),
            TikTokInterstitialAdapter(tikTokProvider)
        )
        // Gets its own provider from lanviTecHolder, wrapped with the metrics bridge and session
        // tracker.
        val interstitialLanviTec = InterstitialLanviTec(
            interstitialConfig.lanviTecConfig,
            LanviTecComponents(LanviTecProviderDiImpl(lanviTecHolder.get(), metricsConvertersBridge, sessionTracker)),
            sessionTracker,
            adNetworkCallbackExecutor
        )
        // A timestamp of 0 means no show has happened yet.
        val lastShowTime = AdStatsState()
        // An AtomicLong, so the mainScope collector can set it while other components read it.
        lastShowTime.lastTimestamp = AtomicLong(0L)
        // One DeviceInfo2 feeds both the external-id params and the device params of the ML
        // controller.
        val deviceInfo = DeviceInfo2(context)
        val trackerFacade = di.analytics
        // Gets a new OkHttpClient of its own, wrapped in a holder, for its requests.
        val interstitialMlController = MlControllerImpl(
            context,
            di.remoteConfig,
            di.sessionCounter,
            analytics,
            OkHttpClientHolder(OkHttpClient()),
            ExternalIdsParams(deviceInfo),
            DeviceParams(deviceInfo, core),
            InterstitialDelayReporter(analytics, adEventParams)
        )
        // Interstitial floors use interstitialNextFloor and log through interstitialLog.
        val interstitialAdUnitsProvider = AdUnitsProvider(
            interstitialConfig.mediatorConfig.customFloorsConfig,
            di.valriVikTracker,
            adNetworkCallbackExecutor.interstitialNextFloor,
            interstitialLog,
            retryStrategyFactory
        )
        val maxConfig = adsConfig.maxConfig
        // A snapshot of the initial config. The MAX interstitial ad unit id serves as both the
        // mediator id and the placement id, with placement type AppId and an empty list. The
        // placement is enabled exactly when the interstitial is.
        val interstitialSdkState = MaxMappingSource(
            SdkHolderApi.Initialized(
                SdkHolderApi.Configuration(
                    SdkHolderApi.MediatorSettings(
                        interstitialConfig.mediatorConfig.isEnabled,
                        Mediation.PlacementType.AppId,
                        maxConfig.interMediatorConfig.adUnitId,
                        emptyList()
                    ),
                    SdkHolderApi.PlacementSettings(
                        maxConfig.interMediatorConfig.adUnitId,
                        SdkHolderApi.PlacementConfig(interstitialEnabled)
                    )
                )
            )
        )
        // Arguments are positional. The UserIdentity here is a separate instance from the rewarded
        // one. Both limit components read the initial gameDataConfig and userActionDelay.
        val interstitialComponents = InterstitialComponents(
            interstitialToggle,
            retryStrategyFactory,
            interstitialConfig,
            interstitialMediatorProvider,
            interstitialAdapters,
            interstitialLanviTec,
            InterstitialRequestTracker(AdAttemptAnalytics(analytics), dependencies),
            lastShowTime,
            InterstitialCallbackController(),
            metricsConvertersBridge,
            computationScheduler,
            ioScheduler,
            core,
            adNetworkCallbackExecutor,
            UserIdentity(),
            LimitConfigHolder(interstitialConfig.gameDataConfig, trackerFacade),
            UserActionLimitImpl(interstitialConfig.userActionDelay, trackerFacade, sessionTracker),
            interstitialMlController,
            interstitialCloseButtonWatcher,
            interstitialAdUnitsProvider,
            interstitialSdkState,
            { },
            adsAvailability
        )
        // The collector below needs the controller's state flow, so it is attached only after
        // construction.
        interstitialController = InterstitialController(interstitialComponents)
        // Each interstitial shown sets the time the next show's delay ("delay_sec") counts from.
        interstitialController.getStateFlow()
            .onEach { lastShowTime.lastTimestamp.set(System.currentTimeMillis()) }
            .launchIn(AppScopes.mainScope)
        // Same registration rule as the banner: a missing key skips registration, and an entry of
        // another type fails the cast.
        val interstitialInfoProvider =
            adControllerInfoProviderProxy[AdControllerType.INTERSTITIAL] as ControllerInfoProvider?
        interstitialInfoProvider?.setConfig(interstitialController)

        // Rewarded
        val rewardedConfig = adsConfig.rewardedConfig
        val rewardedLog = RewardedLog
        val rewardedEnabled = rewardedConfig.isEnabled
        // Seeded once from the initial rewarded isEnabled.
        val rewardedToggle = AdTypeToggle(rewardedEnabled, rewardedLog)
        // The rewarded ads' events name their type, as the interstitial's do.
        val rewardedAnalytics = AdTypeAnalytics().apply { type = AdType.REWARDED }
        // A REWARDED-typed copy of the event params over the same consentHolder, so rewarded
        // events carry their own type along with the current consent.
        val rewardedEventParams = AdEventTracker(mediatorNetwork, rewardedAnalytics, OrientationParam(resources), consentHolder)
        // Same sinks as the interstitial dependencies, but with the rewarded event params.
        val rewardedDependencies = DependenciesImpl(
            adNetworkCallbackExecutor, metricsConvertersBridge, analytics, rewardedEventParams, firstPartyEventConsumer
        )
        // Rewarded floors use rewardedNextFloor and log through rewardedLog.
        val rewardedAdUnitsProvider = AdUnitsProvider(
            rewardedConfig.mediatorConfig.customFloorsConfig,
            di.valriVikTracker,
            adNetworkCallbackExecutor.rewardedNextFloor,
            rewardedLog,
            retryStrategyFactory
        )
        // The rewarded post-bid loaders the auction asks after the mediator, one per network in the
        // build (the InMobi and ironSource rewarded loaders exist nowhere). AdMob's, BidMachine's,
        // Google Ad Manager's and Pangle's read the rewarded ads' dependencies through the mediator's
        // provider.
        // The ads' consent is sent on each change to the ad networks whose fragments the loader
        // finds; AdMob, Google Ad Manager and Pangle initialize (and their rewarded loaders load)
        // once it has been sent.
        ads.consent.AdNetworkConsentProviderImpl(
            consent4.ConsentStorage(consentManager), mediatorNetwork,
            app.fragmentation.FragmentClassNames(context).loader.value
        )
        // Shared by the MAX rewarded delegate and by the AdMob, BidMachine, Google Ad Manager and
        // Pangle rewarded bidders.
        val rewardedMediatorProvider = ads.mediator.core.MediatorProvider(
            core, ioScheduler, sessionTracker, computationScheduler, rewardedDependencies, retryStrategyFactory
        )
        // The MAX mediator loads the rewarded ads: its main load and bidding auction (the LevelPlay one is not in the build).
        val rewardedMediator = RewardedMediator(
            MaxRewardedMediator(
                AdsComponentsDelegate(
                    mainNetworkProvider, AmazonLoader(amazon, "[MaxAmazonRewarded]"), rewardedMediatorProvider,
                    priceCeiling, AdAttemptTracker(analytics)
                )
            )
        )
        // An anonymous provider whose set is built once, at construction. It holds six bidders,
        // each wrapping a network provider created above.
        val rewardedBidders = object : AdapterProvider<RewardedBidder> {
            override val adapters: Set<RewardedBidder> = setOf(
                rewarded.AdMobRewardedProvider(
                    ads.delegates.AdsDelegate(rewarded.AdMobRewardedAdapter(adMob), rewardedMediatorProvider)
                ),
                ads.bidmachine.rewarded.BidMachineBidder(
                    app.component.ComponentAccessor(
                        ads.bidmachine.rewarded.BidMachineAdapter(bidMachineProvider), rewardedMediatorProvider
                    )
                ),
                app.ads.rewarded.GoogleAdManagerRewardedLoader(
                    ads.amazon.services.AmazonServices(
                        app.ads.rewarded.GoogleRewardedConfig(googleAdManagerProvider), rewardedMediatorProvider
                    )
                ),
                InneractiveRewardedLoader(
                    DelegatingNordeNix(InneractiveRewardedAdapter(inneractiveProvider), sessionDependencies, sessionTracker)
                ),
                OguryRewardedLoader(
                    BidComponentsDelegate(OguryRewardedProvider(oguryProvider), sessionDependencies, sessionTracker)
                ),
                app.pangle.rewarded.PangleRewardedController(
                    ets.delegate.ComponentDelegate(
                        app.pangle.rewarded.PangleRewardedWrapper(tikTokProvider), rewardedMediatorProvider
                    )
                ),
            )
        }
        // Tagged "[Rewarded]" with ALLOW_ALL, and it has its own REWARDED tracker, separate from
        // the banner one.
        val rewardedDalvaVel = RewardedDalvaVelProvider(
            AdType.REWARDED,
            DefaultDalvaVelTracker(AdType.REWARDED, metricsConvertersBridge, analytics, null),
            rewardedBidders,
            rewardedConfig.dalvaVelConfig,
            ElveRenProperties("[Rewarded]", AdNetworkFilter.AllowAllFilter.ALLOW_ALL)
        )
        // RewardedController2 reports no ad state, so no controller info provider is attached to it.
        rewardedController = RewardedController2(
            rewardedToggle, computationScheduler, core, ioScheduler,
            rewardedMediator,
            RewardedMediatorSettings(rewardedConfig),
            RewardedBackoff(retryStrategyFactory.create(rewardedConfig.retryStrategy)),
            adsAvailability,
            UserIdentity(),
            RewardedRequestAnalytics(metricsConvertersBridge, rewardedEventParams, analytics),
            RewardedImpressionTracker(rewardedLog, "[Rewarded]", rewardedAdUnitsProvider),
            maxConfig.rewardedMediatorConfig.adUnitId,
            rewardedDalvaVel
        )
    }
}
