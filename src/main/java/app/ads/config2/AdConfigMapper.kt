package app.ads.config2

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
import ads.networks.config.DalvaVelConfig as DalvaVelStepsDto
import ads.networks.config.InterstitialConfigDto
import ads.networks.config.NetworksConfigDto
import ads.rewarded.config.RewardedConfigImpl
import adsconfig.SwapTimer
import adtype.AdTypeConfig
import adunit.AdUnitKey
import amazon.AmazonAdmobConfig
import amazon.AmazonDalvaVelConfigImpl
import analytics.AnalyticsConfigImpl
import app.adconfig.AdMobConfigImpl
import app.admob.nativebanner.AdTemplate
import app.ads.banner2.BannerConfigImpl
import app.ads.banner2.BannerRefreshRateImpl
import app.ads.banner2.GoogleCcProtectConfig
import app.ads.config.OguryConfigImpl
import app.ads.config.OguryDalvaVelConfigImpl
import app.ads.config3.BannerMediatorConfig
import app.ads.config3.CustomFloorConfig
import app.ads.config3.CustomFloorConfig2
import app.ads.config3.MediatorConfigImpl
import app.ads.config3.PriceCeilingConfig
import app.bidmachine.BidMachineDalvaVelConfigImpl
import app.brivitra.GoogleAdManagerDalvaVelConfig
import app.config.ResponseMapper
import app.dalvavel.GoogleAdManagerConfigImpl
import app.dalvavel.config.InneractiveDalvaVelConfig
import app.galdalor.GaldaLorProvider
import app.galdalor.PrimaryGaldaLorProvider
import app.galdalor.SecondaryGaldaLorProvider
import app.galdalor.TertiaryGaldaLorProvider
import app.garlevo.DalvaVelConfigImpl as BidMachineConfigImpl
import app.inmobi.InMobiDalvaVelConfig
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
import auction.config.AdNetworkAuctionConfig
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

    private val amazonBanner = AmazonBannerConfig()
    private val amazonInterstitial = AmazonInterstitialConfig()
    private val amazonRewarded = AmazonRewardedConfig()

    override fun map(response: ConfigDto?): AdsConfig {
        val ads = response?.json?.getAsJsonObject("ads")?.let { gson.fromJson(it, AdsConfigDto::class.java) }
        return mapAds(ads)
    }

    fun mapAds(ads: AdsConfigDto?): AdsConfigImpl {
        val networks = ads?.networks
        val mediator = mediatorOf(ads)

        val amazonAdmob = AmazonAdmobConfig(
            bannerSlotUuid = networks?.amazonConfig?.admobConfig?.bannerSlotUuid.orEmpty(),
            interstitialSlotUuid = networks?.amazonConfig?.admobConfig?.interSlotUuid.orEmpty(),
            rewardedSlotUuid = networks?.amazonConfig?.admobConfig?.rewardedSlotUuid.orEmpty(),
        )
        val maxConfig = maxConfig(networks?.maxConfig, mediator)
        val melveLixConfig = melveLixConfig(networks?.melveLix, mediator)
        val adMob = adMobConfig(ads, networks?.adMobConfig?.dalvaVelConfig, amazonAdmob)
        val amazon = amazonConfig(ads, networks?.amazonConfig, mediator, amazonAdmob)
        val bidMachine = networks?.bidMachineConfig?.dalvaVelConfig.let { dto ->
            BidMachineConfigImpl(
                enabled = dto != null,
                bannerConfig = BidMachineDalvaVelConfigImpl(isPostBid(ads, AdType.BANNER, AdNetwork.BidMachine), auction(dto, AdType.BANNER)),
                interstitialConfig = BidMachineDalvaVelConfigImpl(isPostBid(ads, AdType.INTERSTITIAL, AdNetwork.BidMachine), auction(dto, AdType.INTERSTITIAL)),
                rewardedConfig = BidMachineDalvaVelConfigImpl(isPostBid(ads, AdType.REWARDED, AdNetwork.BidMachine), auction(dto, AdType.REWARDED)),
            )
        }
        val ironSource = networks?.ironSourceConfig.let { dto ->
            val steps = dto?.dalvaVelConfig
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = keyedIds(ids).let {
                IronSourceDalvaVelConfig(isPostBid(ads, adType, AdNetwork.IronSource) && it.isNotEmpty(), it, auction(steps, adType))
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
            val steps = dto?.dalvaVelConfig
            fun type(adType: AdType, ids: SortedMap<Double, String>?): InMobiDalvaVelConfig {
                // Placement ids are numbers; an entry that is not one is left out.
                val placements = TreeMap<AdUnitKey, Long>()
                ids?.forEach { (price, id) -> id.toLongOrNull()?.let { placements[AdUnitKey(price)] = it } }
                return InMobiDalvaVelConfig(auction(steps, adType), placements, isPostBid(ads, adType, AdNetwork.InMobi) && placements.isNotEmpty())
            }
            InMobiConfigImpl(
                isEnabled = !dto?.id.isNullOrEmpty(),
                id = dto?.id.orEmpty(),
                dalvaVelBannerConfig = type(AdType.BANNER, steps?.bannerPlacements),
                dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, steps?.interstitialPlacements),
                dalvaVelRewardedConfig = type(AdType.REWARDED, steps?.rewardedPlacements),
                evteZoEnabled = integerToBooleanOr(false, dto?.evteZo),
            )
        }
        val pubnative = networks?.pubnativeConfig.let { dto ->
            val steps = dto?.dalvaVelConfig
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = keyed(ids).let {
                PubnativeDalvaVelConfigImpl(auction(steps, adType), it, isPostBid(ads, adType, AdNetwork.PubNative) && it.isNotEmpty())
            }
            PubnativeConfigImpl(
                isEnabled = !dto?.appToken.isNullOrEmpty(),
                appToken = dto?.appToken.orEmpty(),
                dalvaVelBannerConfig = type(AdType.BANNER, steps?.bannerZoneIds),
                dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, steps?.interstitialZoneIds),
            )
        }
        val googleAdManager = networks?.googleAdManagerConfig?.dalvaVelConfig.let { dto ->
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = keyed(ids).let {
                GoogleAdManagerDalvaVelConfig(auction(dto, adType), it, isPostBid(ads, adType, AdNetwork.GoogleAdManager) && it.isNotEmpty())
            }
            GoogleAdManagerConfigImpl(
                isEnabled = dto != null,
                dalvaVelBannerConfig = type(AdType.BANNER, dto?.bannerAdUnitIds),
                dalvaVelInterstitialConfig = type(AdType.INTERSTITIAL, dto?.interstitialAdUnitIds),
                dalvaVelRewardedConfig = type(AdType.REWARDED, dto?.rewardedAdUnitIds),
            )
        }
        val inneractive = networks?.inneractiveConfig.let { dto ->
            val steps = dto?.dalvaVelConfig
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = keyed(ids).let {
                InneractiveDalvaVelConfig(isPostBid(ads, adType, AdNetwork.Inneractive) && it.isNotEmpty(), it, auction(steps, adType))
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
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = keyed(ids).let {
                OguryDalvaVelConfigImpl(isPostBid(ads, adType, AdNetwork.Ogury) && it.isNotEmpty(), auction(steps, adType), it)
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
            fun type(adType: AdType, ids: SortedMap<Double, String>?) = keyed(ids).let {
                AdTypeConfig(isPostBid(ads, adType, AdNetwork.TikTok) && it.isNotEmpty(), it, auction(steps, adType))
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
                isEnabled = isPostBid(ads, adType, AdNetwork.Applovin) && !unit.isNullOrEmpty(),
                adUnitId = unit.orEmpty(),
                auctionConfig = auction(dto, adType),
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

    /**
     * The mediation network named by the ad types' "mediator.network"; several different names, an
     * unknown one or none give AppLovin MAX.
     */
    private fun mediatorOf(ads: AdsConfigDto?): AdNetworkPolicy {
        val names = listOfNotNull(ads?.banner, ads?.interstitial, ads?.rewarded)
            .mapNotNull { it.mediatorConfig?.networkName }
            .map { AdNetwork(it) }
            .toSet()
        val policies = listOf(AdNetworkPolicy.ApplovinMaxPolicy.instance, AdNetworkPolicy.MelveLixPolicy.instance)
        return names.singleOrNull()?.let { network -> policies.find { it.network == network } } ?: AdNetworkPolicy.default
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
                isEnabled = isPostBid(ads, adType, AdNetwork.AdMob) && (units.isNotEmpty() || dynamic && !dynamicUnit.isNullOrEmpty()),
                isDynamicEnabled = dynamic && !dynamicUnit.isNullOrEmpty(),
                adUnitIds = units,
                dynamicAdUnitId = dynamicUnit.orEmpty(),
                auctionConfig = auction(dto, adType),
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
                isEnabled = isPostBid(ads, AdType.BANNER, AdNetwork.AdMob) && nativeUnits.isNotEmpty(),
                auctionConfig = auction(dto, AdType.BANNER),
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
    ): AmazonConfigImpl {
        val steps = dto?.dalvaVelConfig
        fun type(adType: AdType, slot: String?) = AmazonDalvaVelConfigImpl(
            isEnabled = isPostBid(ads, adType, AdNetwork.Amazon) && !slot.isNullOrEmpty(),
            slotUuid = slot.orEmpty(),
            auctionConfig = auction(steps, adType),
        )
        return AmazonConfigImpl(
            isEnabled = !dto?.appKey.isNullOrEmpty(),
            appKey = dto?.appKey.orEmpty(),
            mediatorNetwork = mediator,
            bannerConfig = amazonBanner.createInfo(ads),
            interstitialConfig = amazonInterstitial.createInfo(ads),
            rewardedConfig = amazonRewarded.createInfo(ads),
            dalvaVelBannerConfig = type(AdType.BANNER, steps?.bannerSlotUuid),
            dalvaVelInterConfig = type(AdType.INTERSTITIAL, steps?.interSlotUuid),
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

    /**
     * Whether [network] takes part in the post-bid auction of [adType]: the ad type's "dalvavel"
     * block is on (missing is on) and lists the network.
     */
    private fun isPostBid(ads: AdsConfigDto?, adType: AdType, network: AdNetwork): Boolean {
        val dalvaVel = when (adType) {
            AdType.BANNER -> ads?.banner?.galdaLor
            AdType.INTERSTITIAL -> ads?.interstitial?.galdaLor
            AdType.REWARDED -> ads?.rewarded?.galdaLor
        } ?: return false
        return integerToBooleanOr(true, dalvaVel.isEnabled) && dalvaVel.networks?.contains(network.networkName) == true
    }

    /** Step and priority of a network in the post-bid auction of [adType]; 0 when not given. */
    private fun auction(dto: DalvaVelStepsDto?, adType: AdType): AdNetworkAuctionConfig = when (adType) {
        AdType.BANNER -> AdNetworkAuctionConfig(dto?.bannerStep.selectInRange(0.0, fallback = 0.0), dto?.bannerPriority ?: 0)
        AdType.INTERSTITIAL -> AdNetworkAuctionConfig(dto?.interStep.selectInRange(0.0, fallback = 0.0), dto?.interPriority ?: 0)
        AdType.REWARDED -> AdNetworkAuctionConfig(dto?.rewardedStep.selectInRange(0.0, fallback = 0.0), dto?.rewardedPriority ?: 0)
    }

    private fun keyedIds(ids: SortedMap<Double, String>?): TreeMap<AdUnitKey, String> =
        TreeMap<AdUnitKey, String>().apply { ids?.forEach { (price, id) -> put(AdUnitKey(price), id) } }

    /** Ids keyed by their price floor. */
    private fun keyed(ids: SortedMap<Double, String>?): TreeMap<AdUnitKey, Any?> =
        TreeMap<AdUnitKey, Any?>().apply { ids?.forEach { (price, id) -> put(AdUnitKey(price), id) } }

    private companion object {
        val DEFAULT_RETRY_SECONDS = listOf(5L, 10L, 20L, 40L, 60L)
    }
}
