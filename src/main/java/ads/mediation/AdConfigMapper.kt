package ads.mediation

import adapter.applovin.ApplovinDalvaVelConfigImpl
import adapter.pubnative.PubnativeConfigImpl
import ads.adtype.BannerConfig as AmazonBannerConfig
import ads.adtype.InterstitialConfig as AmazonInterstitialConfig
import ads.adtype.RewardedConfig as AmazonRewardedConfig
import ads.admob.AdMobDalvaVelBannerNativeConfigImpl
import ads.admob.AdMobDalvaVelConfigImpl
import ads.amazon.AmazonConfigImpl
import ads.config.InneractiveConfigImpl
import ads.config2.PangleConfigImpl
import ads.dalvavel.config.BannerDalvaVelConfigImpl
import ads.dalvavel.config.DalvaVelConfigImpl
import ads.maxconfig.ApplovinConfigImpl
import ads.maxconfig.BiddingConfig
import ads.maxconfig.GaldaLor
import ads.maxconfig.MaxBannerMediatorConfigImpl
import ads.maxconfig.MaxBiddingConfigImpl
import ads.maxconfig.MaxConfigImpl
import ads.maxconfig.MaxMediatorConfigImpl
import ads.networks.config.AdTypeConfigDto
import ads.networks.config.AdsConfigDto
import ads.networks.config.ConfigDto
import ads.networks.config.InterstitialConfigDto
import ads.networks.config.NetworksConfigDto
import ads.rewarded.config.RewardedConfigImpl
import adsconfig.SwapTimer
import adtype.AdTypeConfig
import adunit.AdUnitKey
import amazon.AmazonAdmobConfig
import analytics.AnalyticsConfigImpl
import app.adconfig.AdMobConfigImpl
import app.admob.nativebanner.AdTemplate
import app.ads.banner2.BannerConfigImpl
import app.ads.config2.AdsConfig
import app.ads.config2.AdsConfigImpl
import app.ads.config2.MultiPlacementConfig
import app.ads.mediation.PrimaryTokenLoader
import app.ads.mediation.SecondaryTokenLoader
import app.ads.mediation.toNetworkInfo
import app.ads.mediation2.AdTypeConfigs
import app.ads.mediation3.MediationConfigs
import app.ads.mediator.createPricing
import ads.pricing2.PricingRegistry
import auction.config.AdUnitConfig
import mediation.isAdNetworkEnabled
import app.ads.banner2.BannerRefreshRateImpl
import app.ads.banner2.GoogleCcProtectConfig
import app.ads.config.OguryConfigImpl
import app.ads.config.OguryDalvaVelConfigImpl
import app.ads.config3.BannerMediatorConfig
import app.ads.config3.CustomFloorConfig
import app.ads.config3.CustomFloorConfig2
import app.ads.config3.MediatorConfigImpl
import app.ads.config3.PriceCeilingConfig
import app.config.ResponseMapper
import app.dalvavel.GoogleAdManagerConfigImpl
import app.dalvavel.config.InneractiveDalvaVelConfig
import app.galdalor.GaldaLorProvider
import app.galdalor.PrimaryGaldaLorProvider
import app.galdalor.SecondaryGaldaLorProvider
import app.galdalor.TertiaryGaldaLorProvider
import app.garlevo.DalvaVelConfigImpl as BidMachineConfigImpl
import app.interstitial.config.ForceCloseConfigImpl
import app.interstitial.config.InterstitialConfigImpl
import app.interstitial.config.InterstitialGameDataConfigImpl
import app.interstitial.config.InterstitialLanviTecConfigImpl
import app.liftoff.LiftOffConfigImpl
import app.mediation.config.IronSourceConfigImpl
import app.mediation.config.MelveLixConfigImpl
import app.pubnative.PubnativeDalvaVelConfigImpl
import app.velsavio.VelsavioConfigImpl
import ads.ironsource4.IronSourceDalvaVelConfig
import auction.config.AdNetworkSettings
import com.google.gson.Gson
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import com.lorrafen.ads.AdType
import ets.testing.TestingConfigImpl
import inmobi.InMobiConfigImpl
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import valueutil.integerToBooleanOr
import valueutil.selectInRange

/**
 * Maps the "ads" object of the stored config ([ConfigDto.json]) to an [AdsConfig]. Every missing
 * value takes its default, so a null config (or one without "ads") gives a config with ads off
 * ("ads.enabled" must be 1 to turn them on).
 */
internal class AdConfigMapper : ResponseMapper<AdsConfig> {

    private val gson = Gson()

    private val bannerGaldaLor = PrimaryGaldaLorProvider(AdType.BANNER, 3000L, 0.01, 100.0)
    private val interstitialGaldaLor = SecondaryGaldaLorProvider(AdType.INTERSTITIAL, 5000L, 0.01, 500.0)
    private val rewardedGaldaLor = TertiaryGaldaLorProvider(AdType.REWARDED, 5000L, 0.01, 500.0)

    /** The first commit's per-network post-bid mappings, one per ad type. */
    private val bidMachineTypes = AdTypeConfigs()
    private val inMobiTypes = PricingRegistry()
    private val googleAdManagerTypes = MediationConfigs()
    private val amazonBannerSlot = PrimaryTokenLoader(AdType.BANNER)
    private val amazonInterstitialSlot = SecondaryTokenLoader(AdType.INTERSTITIAL)
    private val mediatorResolver = MediatorResolver()

    private val amazonBanner = AmazonBannerConfig()
    private val amazonInterstitial = AmazonInterstitialConfig()
    private val amazonRewarded = AmazonRewardedConfig()

    override fun map(response: ConfigDto?): AdsConfig {
        val ads = response?.json?.getAsJsonObject("ads")?.let { gson.fromJson(it, AdsConfigDto::class.java) }
        return mapAds(ads, mediatorResolver.map(response))
    }

    private fun mapAds(ads: AdsConfigDto?, mediator: AdNetworkPolicy): AdsConfigImpl {
        val networks = ads?.networks

        val amazonAdmob = ads.toNetworkInfo()
        val maxConfig = maxConfig(networks?.maxConfig, mediator)
        val melveLixConfig = melveLixConfig(networks?.melveLix, mediator)
        // The mediation network's ad unit of each ad type, which the post-bid mappings are given.
        val isMelveLix = mediator == AdNetworkPolicy.MelveLixPolicy.instance
        val bannerUnit: AdUnitConfig = if (isMelveLix) melveLixConfig.bannerMediatorConfig else maxConfig.bannerMediatorConfig
        val interUnit: AdUnitConfig = if (isMelveLix) melveLixConfig.interMediatorConfig else maxConfig.interMediatorConfig
        val rewardedUnit: AdUnitConfig = if (isMelveLix) melveLixConfig.rewardedMediatorConfig else maxConfig.rewardedMediatorConfig
        val adMob = adMobConfig(ads, networks?.adMobConfig?.dalvaVelConfig, amazonAdmob)
        val amazon = amazonConfig(ads, networks?.amazonConfig, mediator, amazonAdmob, bannerUnit, interUnit)
        val bidMachine = BidMachineConfigImpl(
            enabled = networks?.bidMachineConfig?.dalvaVelConfig != null,
            bannerConfig = bidMachineTypes.banner.createConfig(ads, bannerUnit),
            interstitialConfig = bidMachineTypes.interstitial.createConfig(ads, interUnit),
            rewardedConfig = bidMachineTypes.rewarded.createConfig(ads, rewardedUnit),
        )
        val ironSource = networks?.ironSourceConfig.let { dto ->
            val steps = dto?.dalvaVelConfig
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = keyedIds(ids).let {
                IronSourceDalvaVelConfig(isAdNetworkEnabled(ads, adType, AdNetwork.IronSource) && it.isNotEmpty(), it, createPricing(ads, steps, adType))
            }
            IronSourceConfigImpl(
                isEnabled = !dto?.appKey.isNullOrEmpty(),
                appKey = dto?.appKey.orEmpty(),
                dalvaVelBannerConfig = type(AdType.BANNER, steps?.bannerInstanceIds),
                dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, steps?.interstitialInstanceIds),
                dalvaVelRewardedConfig = type(AdType.REWARDED, steps?.rewardedInstanceIds),
            )
        }
        val inMobi = networks?.inMobiConfig.let { dto ->
            InMobiConfigImpl(
                isEnabled = !dto?.id.isNullOrEmpty(),
                id = dto?.id.orEmpty(),
                dalvaVelBannerConfig = inMobiTypes.banner.buildConfig(ads, bannerUnit),
                dalvaVelInterstitialConfig = inMobiTypes.interstitial.buildConfig(ads, interUnit),
                dalvaVelRewardedConfig = inMobiTypes.rewarded.buildConfig(ads, rewardedUnit),
                evteZoEnabled = integerToBooleanOr(false, dto?.evteZo),
            )
        }
        val pubnative = networks?.pubnativeConfig.let { dto ->
            val steps = dto?.dalvaVelConfig
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = ids.toDoubleKeyMap().let {
                PubnativeDalvaVelConfigImpl(createPricing(ads, steps, adType), it, isAdNetworkEnabled(ads, adType, AdNetwork.PubNative) && it.isNotEmpty())
            }
            PubnativeConfigImpl(
                isEnabled = !dto?.appToken.isNullOrEmpty(),
                appToken = dto?.appToken.orEmpty(),
                dalvaVelBannerConfig = type(AdType.BANNER, steps?.bannerZoneIds),
                dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, steps?.interstitialZoneIds),
            )
        }
        val googleAdManager = GoogleAdManagerConfigImpl(
            isEnabled = networks?.googleAdManagerConfig?.dalvaVelConfig != null,
            dalvaVelBannerConfig = googleAdManagerTypes.banner.createConfig(ads, bannerUnit),
            dalvaVelInterstitialConfig = googleAdManagerTypes.interstitial.createConfig(ads, interUnit),
            dalvaVelRewardedConfig = googleAdManagerTypes.rewarded.createConfig(ads, rewardedUnit),
        )
        val inneractive = networks?.inneractiveConfig.let { dto ->
            val steps = dto?.dalvaVelConfig
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = ids.toDoubleKeyMap().let {
                InneractiveDalvaVelConfig(isAdNetworkEnabled(ads, adType, AdNetwork.Inneractive) && it.isNotEmpty(), it, createPricing(ads, steps, adType))
            }
            InneractiveConfigImpl(
                isEnabled = !dto?.id.isNullOrEmpty(),
                id = dto?.id.orEmpty(),
                dalvaVelBannerConfig = type(AdType.BANNER, steps?.bannerSpots),
                dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, steps?.interstitialSpots),
                dalvaVelRewardedConfig = type(AdType.REWARDED, steps?.rewardedSpots),
            )
        }
        val ogury = networks?.oguryConfig.let { dto ->
            val steps = dto?.dalvaVelConfig
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = ids.toDoubleKeyMap().let {
                OguryDalvaVelConfigImpl(isAdNetworkEnabled(ads, adType, AdNetwork.Ogury) && it.isNotEmpty(), createPricing(ads, steps, adType), it)
            }
            OguryConfigImpl(
                isEnabled = !dto?.id.isNullOrEmpty(),
                assetKey = dto?.id.orEmpty(),
                dalvaVelBannerConfig = type(AdType.BANNER, steps?.bannerAdUnits),
                dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, steps?.interstitialAdUnits),
                dalvaVelRewardedConfig = type(AdType.REWARDED, steps?.rewardedAdUnits),
            )
        }
        val pangle = networks?.pangleConfig.let { dto ->
            val steps = dto?.dalvaVelConfig
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = ids.toDoubleKeyMap().let {
                AdTypeConfig(isAdNetworkEnabled(ads, adType, AdNetwork.TikTok) && it.isNotEmpty(), it, createPricing(ads, steps, adType))
            }
            PangleConfigImpl(
                isEnabled = !dto?.id.isNullOrEmpty(),
                appId = dto?.id.orEmpty(),
                dalvaVelBannerConfig = type(AdType.BANNER, steps?.bannerSpots),
                dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, steps?.interstitialSpots),
                dalvaVelRewardedConfig = type(AdType.REWARDED, steps?.rewardedSpots),
            )
        }
        val applovin = networks?.maxConfig?.dalvaVelConfig.let { dto ->
            fun type(adType: AdType, unit: String?, extras: Map<String, String>?) = ApplovinDalvaVelConfigImpl(
                isEnabled = isAdNetworkEnabled(ads, adType, AdNetwork.Applovin) && !unit.isNullOrEmpty(),
                adUnitId = unit.orEmpty(),
                auctionConfig = createPricing(ads, dto, adType),
                extraParams = extras.orEmpty(),
            )
            ApplovinConfigImpl(
                isEnabled = dto != null,
                dalvaVelBannerConfig = type(AdType.BANNER, dto?.bannerAdUnit, dto?.bannerExtraParams),
                dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, dto?.interAdUnit, dto?.interExtraParams),
                dalvaVelRewardedConfig = type(AdType.REWARDED, dto?.rewardedAdUnit, dto?.rewardedExtraParams),
            )
        }

        // The post-bid auction of an ad type takes part only with the networks configured above.
        val postBidNetworks: Map<String, AdNetworkSettings> = listOf(
            adMob, amazon, bidMachine, ironSource, inMobi, pubnative, googleAdManager, inneractive, ogury,
            pangle, applovin,
        ).associateBy { it.adNetwork.networkName }

        return AdsConfigImpl(
            isEnabled = integerToBooleanOr(false, ads?.isEnabled),
            mediatorNetwork = mediator,
            maxConfig = maxConfig,
            melveLixConfig = melveLixConfig,
            adMobConfig = adMob,
            amazonConfig = amazon,
            bidMachineConfig = bidMachine,
            ironSourceConfig = ironSource,
            inMobiConfig = inMobi,
            liftOffConfig = LiftOffConfigImpl(integerToBooleanOr(false, networks?.liftOffConfig?.evteZo)),
            pubnativeConfig = pubnative,
            googleAdManagerConfig = googleAdManager,
            inneractiveConfig = inneractive,
            oguryConfig = ogury,
            applovinConfig = applovin,
            pangleConfig = pangle,
            velsavioConfig = VelsavioConfigImpl(integerToBooleanOr(false, networks?.velsavioConfig?.evteZo)),
            bannerConfig = bannerConfig(ads, mediator, postBidNetworks),
            // Without placements of their own, interstitials load the mediator's interstitial ad unit.
            interstitialConfig = interstitialConfig(
                ads, mediator, postBidNetworks,
                if (mediator == AdNetworkPolicy.MelveLixPolicy.instance) melveLixConfig.interMediatorConfig.adUnitId
                else maxConfig.interMediatorConfig.adUnitId,
            ),
            rewardedConfig = rewardedConfig(ads, mediator, postBidNetworks),
            analyticsConfig = AnalyticsConfigImpl(
                revenueThreshold = ads?.analyticsConfig?.adsValueNImpressionCount ?: 0,
                networks = ads?.analyticsConfig?.initStatisticsNetworks.orEmpty().map { AdNetwork(it) }.toSet(),
            ),
            testingConfig = TestingConfigImpl(ads?.testingConfig?.isEnabled?.let { integerToBooleanOr(false, it) }),
        )
    }

    private fun maxConfig(dto: NetworksConfigDto.MaxConfigDto?, mediator: AdNetworkPolicy): MaxConfigImpl {
        val units = dto?.mediatorConfig
        val isMediator = mediator == AdNetworkPolicy.ApplovinMaxPolicy.instance
        fun unit(id: String?, extras: Map<String, String>?) =
            MaxMediatorConfigImpl(isMediator && !id.isNullOrEmpty(), id.orEmpty(), extras.orEmpty(), MultiPlacementConfig.EMPTY)
        fun bidding(config: NetworksConfigDto.MaxConfigDto.MediatorConfigDto.MultiAdUnitConfig?, delays: List<Long>?): BiddingConfig {
            val mode = BiddingConfig.Mode.entries.firstOrNull { it.value == config?.mode } ?: BiddingConfig.Mode.CustomFloors
            val floors = config?.biddingFloorsList.orEmpty().map { GaldaLor(it) }
            val adUnits = config?.biddingAdUnitsList.orEmpty()
            val isEnabled = when (mode) {
                BiddingConfig.Mode.CustomFloors -> !config?.biddingAdUnit.isNullOrEmpty() && floors.isNotEmpty()
                BiddingConfig.Mode.AdUnits -> adUnits.isNotEmpty()
            }
            return MaxBiddingConfigImpl(
                isEnabled = isMediator && isEnabled,
                mode = mode,
                adUnitId = config?.biddingAdUnit.orEmpty(),
                floors = floors,
                adUnits = adUnits,
                isWaitBidding = integerToBooleanOr(false, config?.waitBidding),
                delays = (delays?.takeIf { it.isNotEmpty() } ?: listOf(0L)).map { TimeUnit.SECONDS.toMillis(it) },
            )
        }
        val delays = units?.delayTimeBiddingConfig
        return MaxConfigImpl(
            isEnabled = isMediator && units != null,
            bannerMediatorConfig = MaxBannerMediatorConfigImpl(
                isEnabled = isMediator && !units?.bannerAdUnitId.isNullOrEmpty(),
                adUnitId = units?.bannerAdUnitId.orEmpty(),
                adUnitIdSwitchEnabled = !units?.bannerAdUnitIdSecond.isNullOrEmpty(),
                adUnitIdSecond = units?.bannerAdUnitIdSecond.orEmpty(),
                adUnitIdSwitchImpressionsCount = units?.bannerAdUnitSwitchImpressionsCount ?: 0,
                adUnitIdSwitchBackTimeoutSeconds = units?.bannerAdUnitSwitchBackTimeoutSeconds ?: 0L,
                extraParams = units?.bannerExtraParams.orEmpty(),
            ),
            interMediatorConfig = unit(units?.interAdUnitId, units?.interExtraParams),
            rewardedMediatorConfig = unit(units?.rewardedAdUnitId, units?.rewardedExtraParams),
            sdkExtraParams = dto?.sdkExtraParams.orEmpty() + units?.sdkExtraParams.orEmpty(),
            bannerDisabledNetworks = units?.bannerDisabledNetworks.orEmpty().map { AdNetwork(it) }.toSet(),
            interDisabledNetworks = units?.interDisabledNetworks.orEmpty().map { AdNetwork(it) }.toSet(),
            rewardedDisabledNetworks = units?.rewardedDisabledNetworks.orEmpty().map { AdNetwork(it) }.toSet(),
            isCreativeDebuggerEnabled = integerToBooleanOr(false, dto?.isCreativeDebuggerEnabled),
            bannerBiddingConfig = bidding(units?.bannerMultiAdUnitConfig, delays?.banner),
            interBiddingConfig = bidding(units?.interMultiAdUnitConfig, delays?.interstitial),
            rewardedBiddingConfig = bidding(units?.rewardedMultiAdUnitConfig, delays?.rewarded),
            isSelectiveInitEnabled = integerToBooleanOr(false, units?.selectiveInit),
        )
    }

    private fun melveLixConfig(dto: NetworksConfigDto.MelveLixConfigDto?, mediator: AdNetworkPolicy): MelveLixConfigImpl {
        val isMediator = mediator == AdNetworkPolicy.MelveLixPolicy.instance
        val appKey = dto?.appKey.orEmpty()
        fun unit(id: String?) =
            MaxMediatorConfigImpl(isMediator && appKey.isNotEmpty() && !id.isNullOrEmpty(), id.orEmpty(), emptyMap(), MultiPlacementConfig.EMPTY)
        val banner = unit(dto?.mediatorConfig?.bannerAdUnitId)
        val inter = unit(dto?.mediatorConfig?.interAdUnitId)
        val rewarded = unit(dto?.mediatorConfig?.rewardedAdUnitId)
        return MelveLixConfigImpl(
            isEnabled = listOf(banner, inter, rewarded).any { it.isEnabled },
            appKey = appKey,
            talneTixEnabled = appKey.isNotEmpty() && integerToBooleanOr(false, dto?.talneTixEnabled),
            bannerMediatorConfig = banner,
            interMediatorConfig = inter,
            rewardedMediatorConfig = rewarded,
        )
    }

    private fun adMobConfig(
        ads: AdsConfigDto?,
        dto: NetworksConfigDto.AdMobConfigDto.DalvaVelConfigDto?,
        amazonAdmob: AmazonAdmobConfig,
    ): AdMobConfigImpl {
        val dynamic = integerToBooleanOr(false, dto?.dynamicEnabled)
        fun type(adType: AdType, ids: SortedMap<Double, String>?, dynamicUnit: String?): AdMobDalvaVelConfigImpl {
            val units = TreeMap<AdUnitKey, String>().apply { ids?.forEach { (price, id) -> put(AdUnitKey(price), id) } }
            return AdMobDalvaVelConfigImpl(
                isEnabled = isAdNetworkEnabled(ads, adType, AdNetwork.AdMob) && (units.isNotEmpty() || dynamic && !dynamicUnit.isNullOrEmpty()),
                isDynamicEnabled = dynamic && !dynamicUnit.isNullOrEmpty(),
                adUnitIds = units,
                dynamicAdUnitId = dynamicUnit.orEmpty(),
                auctionConfig = createPricing(ads, dto, adType),
                amazonAdmobConfig = amazonAdmob,
            )
        }
        val nativeUnits = TreeMap<AdUnitKey, String>().apply {
            dto?.bannerNativeAdUnitIds?.forEach { (price, id) -> put(AdUnitKey(price), id) }
        }
        return AdMobConfigImpl(
            isEnabled = dto != null,
            dalvaVelBannerConfig = type(AdType.BANNER, dto?.bannerAdUnitIds, dto?.bannerDynamicAdUnit),
            dalvaVelNativeBannerConfig = AdMobDalvaVelBannerNativeConfigImpl(
                adUnitIds = nativeUnits,
                isEnabled = isAdNetworkEnabled(ads, AdType.BANNER, AdNetwork.AdMob) && nativeUnits.isNotEmpty(),
                auctionConfig = createPricing(ads, dto, AdType.BANNER),
                template = AdTemplate.of(dto?.bannerNativeTemplate),
                isSmart = integerToBooleanOr(false, dto?.bannerNativeSmart),
                amazonAdmobConfig = amazonAdmob,
            ),
            dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, dto?.interstitialAdUnitIds, dto?.interDynamicAdUnit),
            dalvaVelRewardedConfig = type(AdType.REWARDED, dto?.rewardedAdUnitIds, dto?.rewardedDynamicAdUnit),
        )
    }

    private fun amazonConfig(
        ads: AdsConfigDto?,
        dto: NetworksConfigDto.AmazonConfigDto?,
        mediator: AdNetworkPolicy,
        amazonAdmob: AmazonAdmobConfig,
        bannerUnit: AdUnitConfig,
        interUnit: AdUnitConfig,
    ): AmazonConfigImpl {
        val steps = dto?.dalvaVelConfig
        return AmazonConfigImpl(
            isEnabled = !dto?.appKey.isNullOrEmpty(),
            appKey = dto?.appKey.orEmpty(),
            mediatorNetwork = mediator,
            bannerConfig = amazonBanner.createInfo(ads),
            interstitialConfig = amazonInterstitial.createInfo(ads),
            rewardedConfig = amazonRewarded.createInfo(ads),
            dalvaVelBannerConfig = amazonBannerSlot.buildResult(ads, bannerUnit),
            dalvaVelInterConfig = amazonInterstitialSlot.buildResult(ads, interUnit),
            pricePoints = steps?.pricePoints.orEmpty(),
            admobConfig = amazonAdmob,
        )
    }

    private fun bannerConfig(ads: AdsConfigDto?, mediator: AdNetworkPolicy, networks: Map<String, AdNetworkSettings>): BannerConfigImpl {
        val dto = ads?.banner
        val dalvaVel = bannerGaldaLor.getSettings(ads, networks, mediator)
        val mediatorConfig = mediatorConfig(dto, mediator, AdType.BANNER)
        return BannerConfigImpl(
            isEnabled = integerToBooleanOr(false, dto?.isEnabled),
            placements = dto?.placements.orEmpty().toSet(),
            shouldWaitDalvaVel = integerToBooleanOr(false, dto?.waitDalvaVel),
            retryStrategy = retryStrategy(dto),
            refreshStrategy = listOf(
                BannerRefreshRateImpl(
                    defaultTimeShowMillis = TimeUnit.SECONDS.toMillis(dto?.refreshSeconds.selectInRange(1L, fallback = 30L)),
                    timeShowMillisByNetwork = emptyMap(),
                    precacheTimeLoadMillis = 0L,
                    switchBarrier = 0,
                )
            ),
            mediatorConfig = BannerMediatorConfig(
                enabled = mediatorConfig.isEnabled,
                mediatorAdNetwork = mediator,
                timeoutMillis = mediatorConfig.timeoutMillis,
                timeoutEnabled = mediatorConfig.isTimeoutEnabled,
                isAdaptive = false,
                customFloorsConfig = mediatorConfig.customFloorsConfig,
            ),
            dalvaVelConfig = BannerDalvaVelConfigImpl(
                isEnabled = dalvaVel.isEnabled,
                isReuseEnabled = dalvaVel.isReuseEnabled,
                auctionTimeoutMillis = dalvaVel.auctionTimeoutMillis,
                minPrice = dalvaVel.minPrice,
                galdaLorStep = dalvaVel.galdaLorStep,
                galdaLorPercent = dalvaVel.galdaLorPercent,
                poundConfig = dalvaVel.poundConfig,
                isAdaptive = false,
                precacheEnabled = false,
                precacheTimeMillis = 0L,
                precachePriceMultiplier = 1.0,
            ),
            threadCountLimit = dto?.threadCountLimit,
            autoReuse = false,
            neededTimeMillis = 0L,
            priceCeiling = priceCeiling(dto, mediatorConfig.customFloorsConfig.isEnabled),
            googleCcProtectConfig = GoogleCcProtectConfig(false, null, 0, 0, false),
            firstInitDelaySec = dto?.firstInitDelaySec.selectInRange(0, fallback = 0),
        )
    }

    private fun interstitialConfig(
        ads: AdsConfigDto?,
        mediator: AdNetworkPolicy,
        networks: Map<String, AdNetworkSettings>,
        defaultAdUnit: String,
    ): InterstitialConfigImpl {
        val dto: InterstitialConfigDto? = ads?.interstitial
        val mediatorConfig = mediatorConfig(dto, mediator, AdType.INTERSTITIAL)
            .copy(multiPlacementConfig = MultiPlacementConfig.EMPTY.copy(defaultAdUnit = defaultAdUnit))
        return InterstitialConfigImpl(
            isEnabled = integerToBooleanOr(false, dto?.isEnabled),
            showWithoutConnection = integerToBooleanOr(false, dto?.showWithoutConnection),
            retryStrategy = retryStrategy(dto),
            placements = dto?.placements.orEmpty().toSet(),
            delay = TimeUnit.SECONDS.toMillis(dto?.delaySeconds.selectInRange(0L, fallback = 0L)),
            shouldWaitDalvaVel = integerToBooleanOr(false, dto?.waitDalvaVel),
            gameDataConfig = InterstitialGameDataConfigImpl(levelAttempt = 0, firstPlacements = emptySet()),
            lanviTecConfig = InterstitialLanviTecConfigImpl.DEFAULT,
            userActionDelay = dto?.userActionDelaySec.selectInRange(0, fallback = 0),
            mediatorConfig = mediatorConfig,
            dalvaVelConfig = interstitialGaldaLor.getSettings(ads, networks, mediator),
            threadCountLimit = dto?.threadCountLimit,
            priceCeiling = priceCeiling(dto, mediatorConfig.customFloorsConfig.isEnabled),
            forceCloseConfig = ForceCloseConfigImpl(false, 0, null, null),
            firstInitDelaySec = dto?.firstInitDelaySec.selectInRange(0, fallback = 0),
        )
    }

    private fun rewardedConfig(ads: AdsConfigDto?, mediator: AdNetworkPolicy, networks: Map<String, AdNetworkSettings>): RewardedConfigImpl {
        val dto = ads?.rewarded
        val mediatorConfig = mediatorConfig(dto, mediator, AdType.REWARDED)
        return RewardedConfigImpl(
            isEnabled = integerToBooleanOr(false, dto?.isEnabled),
            showWithoutConnection = integerToBooleanOr(false, dto?.showWithoutConnection),
            retryStrategy = retryStrategy(dto),
            placements = dto?.placements.orEmpty().toSet(),
            shouldWaitDalvaVel = integerToBooleanOr(false, dto?.waitDalvaVel),
            mediatorConfig = mediatorConfig,
            dalvaVelConfig = rewardedGaldaLor.getSettings(ads, networks, mediator),
            threadCountLimit = dto?.threadCountLimit,
            priceCeiling = priceCeiling(dto, mediatorConfig.customFloorsConfig.isEnabled),
            firstInitDelaySec = dto?.firstInitDelaySec.selectInRange(0, fallback = 0),
        )
    }

    /**
     * The mediator of an ad type: on when its "mediator.enabled" is not 0 and the mediation network
     * serves the ad type; a waterfall "frequency" of 1 turns reuse off.
     */
    private fun mediatorConfig(dto: AdTypeConfigDto?, mediator: AdNetworkPolicy, adType: AdType): MediatorConfigImpl {
        val settings = dto?.mediatorConfig
        val supported = when (adType) {
            AdType.BANNER -> mediator.supportsBanner()
            AdType.INTERSTITIAL -> mediator.supportsInterstitial()
            AdType.REWARDED -> mediator.supportsRewarded()
        }
        val timeout = settings?.timeoutMillis.selectInRange(0L, fallback = 0L)
        return MediatorConfigImpl(
            enabled = integerToBooleanOr(true, settings?.limit) && supported,
            mediatorAdNetwork = mediator,
            mediatorReuse = !integerToBooleanOr(true, settings?.frequency),
            timeoutMillis = timeout,
            timeoutEnabled = timeout > 0,
            customFloorsConfig = customFloors(settings?.swapTimer),
            multiPlacementConfig = MultiPlacementConfig.EMPTY,
        )
    }

    /** Floors below 0.01 CPM void the list; without floors custom floors stay off. */
    private fun customFloors(dto: SwapTimer?): CustomFloorConfig2 {
        val cycleMode = when (dto?.cycleMode ?: dto?.cycleModeFallback) {
            0 -> CustomFloorConfig.CycleMode.FullCycleRepeat
            2 -> CustomFloorConfig.CycleMode.CustomFloorsOnly
            else -> CustomFloorConfig.CycleMode.EndCycle
        }
        val dalvaVelMode = when (dto?.dalvaVelMode) {
            1 -> CustomFloorConfig.DalvaVelMode.Always
            2 -> CustomFloorConfig.DalvaVelMode.LastCustomFloorOnly
            else -> CustomFloorConfig.DalvaVelMode.NoDalvaVel
        }
        val floors = dto?.floorsCpm?.takeIf { it.isNotEmpty() && it.all { floor -> floor >= 0.01 } }?.sorted().orEmpty()
        val delays = dto?.delaysSeconds?.filter { it >= 0 }?.takeIf { it.isNotEmpty() } ?: listOf(0L)
        return CustomFloorConfig2(
            enabled = integerToBooleanOr(false, dto?.enabled) && floors.isNotEmpty(),
            cycleMode = cycleMode,
            dalvaVelMode = dalvaVelMode,
            floorsCpm = floors.toMutableList(),
            delayTimeMillis = ArrayList(delays.map { TimeUnit.SECONDS.toMillis(it) }),
        )
    }

    /** Off while custom floors are on; weights with a key that is not an integer are left out. */
    private fun priceCeiling(dto: AdTypeConfigDto?, isCustomFloorEnabled: Boolean): PriceCeilingConfig {
        val weights = TreeMap<Int, Double>()
        dto?.priceCeiling?.weights?.forEach { (key, value) ->
            val count = key?.toIntOrNull()
            if (count != null && value != null) weights[count] = value
        }
        return PriceCeilingConfig(
            enabled = !isCustomFloorEnabled && integerToBooleanOr(false, dto?.priceCeiling?.enabled),
            priceCeiling = weights,
        )
    }

    /** Load retry delays in milliseconds; the default is 5, 10, 20, 40 and 60 seconds. */
    private fun retryStrategy(dto: AdTypeConfigDto?): ArrayList<Long> {
        val seconds = dto?.retrySeconds?.filter { it >= 0 }?.takeIf { it.isNotEmpty() } ?: DEFAULT_RETRY_SECONDS
        return ArrayList(seconds.map { TimeUnit.SECONDS.toMillis(it) })
    }

    private fun keyedIds(ids: SortedMap<Double, String>?): TreeMap<AdUnitKey, String> =
        TreeMap<AdUnitKey, String>().apply { ids?.forEach { (price, id) -> put(AdUnitKey(price), id) } }

    private companion object {
        val DEFAULT_RETRY_SECONDS = listOf(5L, 10L, 20L, 40L, 60L)
    }
}
