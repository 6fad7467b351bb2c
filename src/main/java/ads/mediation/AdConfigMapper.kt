/*
 * Builds the app's whole ads config from the stored JSON in one pass. map parses the "ads" object
 * with Gson, resolves the mediator policy from the full response and hands both to mapAds. mapAds
 * first builds the MAX and MelveLix configs, because the chosen one's banner, interstitial and
 * rewarded units feed every network's per-ad-type post-bid mapping. The finished network configs
 * are then keyed by network name and passed to the three ad-type config builders along with the
 * mediator and placement. The helper mappers and strategies are fields created once with the
 * mapper and reused on every map call.
 */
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
import app.mediation2.MediatorProviders
import app.mediation2.MediatorStateFactory
import alnolix.AlnoLix
import alnolix.BannerStrategy
import alnolix.InterstitialStrategy
import alnolix.RewardedStrategy
import auction.config.AdPlacementConfig
import auction.config.AdUnitConfig
import ads.pricing2.PricingRegistry
import mediation.isAdNetworkEnabled
import app.ads.banner2.BannerRefreshRateImpl
import app.ads.banner2.GoogleCcProtectConfig
import app.ads.config.OguryConfigImpl
import app.ads.config.OguryDalvaVelConfigImpl
import app.ads.config3.BannerMediatorConfig
import app.config.ResponseMapper
import app.dalvavel.GoogleAdManagerConfigImpl
import app.dalvavel.config.InneractiveDalvaVelConfig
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
import app.pubnative.PubnativeDalvaVelConfigImpl
import app.velsavio.VelsavioConfigImpl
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
 * ("ads.enabled" must be 1 to turn them on). The mediation network comes from [MediatorResolver],
 * the mediator of each ad type from its strategy (alnolix), MelveLix from [MediatorStateFactory], and
 * each network's post-bid config of an ad type from its adapter (app.ads.mediator.BaseAdapter: on
 * where the ad type's "dalvavel" lists the network, step and priority by its pricing).
 */
internal class AdConfigMapper : ResponseMapper<AdsConfig> {

    /**
     * One Gson instance, reused on every call; it only turns the "ads" JSON object into
     * AdsConfigDto.
     */
    private val gson = Gson()

    /**
     * One provider per ad type; each is read only by the matching ad-type builder's getSettings
     * call, which gets the network map and the mediator.
     */
    private val bannerGaldaLor = PrimaryGaldaLorProvider(AdType.BANNER, 3000L, 0.01, 100.0)
    private val interstitialGaldaLor = SecondaryGaldaLorProvider(AdType.INTERSTITIAL, 5000L, 0.01, 500.0)
    private val rewardedGaldaLor = TertiaryGaldaLorProvider(AdType.REWARDED, 5000L, 0.01, 500.0)

    /** The per-network post-bid mappings, one per ad type. */
    private val bidMachineTypes = AdTypeConfigs()
    /**
     * Each of these exposes banner, interstitial and rewarded mappings that take the parsed ads
     * plus that ad type's mediation unit.
     */
    private val inMobiTypes = PricingRegistry()
    private val googleAdManagerTypes = MediationConfigs()
    /**
     * Amazon gets token loaders only for banner and interstitial, so amazonConfig builds no
     * rewarded post-bid slot.
     */
    private val amazonBannerSlot = PrimaryTokenLoader(AdType.BANNER)
    private val amazonInterstitialSlot = SecondaryTokenLoader(AdType.INTERSTITIAL)
    private val ironSourceTypes = MediatorProviders()
    /**
     * Built on every call, even when MelveLix is not the mediator, so AdsConfigImpl always gets a
     * MelveLix config; mapAds marks it disabled instead.
     */
    private val melveLixStates = MediatorStateFactory()
    /**
     * Reads the whole response rather than just "ads", so the mediator is resolved even when "ads"
     * is missing.
     */
    private val mediatorResolver = MediatorResolver()
    /**
     * Each strategy turns the chosen placement into its ad type's mediator settings; the ad-type
     * builders read their customFloorsConfig when parsing the price ceiling.
     */
    private val bannerStrategy = BannerStrategy()
    private val interstitialStrategy = InterstitialStrategy()
    private val rewardedStrategy = RewardedStrategy()

    /**
     * Amazon's own per-ad-type configs, built from the parsed ads alone, without any mediation
     * unit.
     */
    private val amazonBanner = AmazonBannerConfig()
    private val amazonInterstitial = AmazonInterstitialConfig()
    private val amazonRewarded = AmazonRewardedConfig()

    /**
     * A null response, a null json or a missing "ads" object all leave ads null, and mapAds then
     * falls back to defaults everywhere.
     */
    override fun map(response: ConfigDto?): AdsConfig {
        val ads = response?.json?.getAsJsonObject("ads")?.let { gson.fromJson(it, AdsConfigDto::class.java) }
        return mapAds(ads, mediatorResolver.map(response))
    }

    /**
     * The order matters: the MAX and MelveLix configs must exist before the placement is picked,
     * and every network config must exist before postBidNetworks is built.
     */
    private fun mapAds(ads: AdsConfigDto?, mediator: AdNetworkPolicy): AdsConfigImpl {
        val networks = ads?.networks

        // Called on a possibly null ads; the single result is shared by the AdMob and Amazon
        // configs.
        val amazonAdmob = ads.toNetworkInfo()
        // Built whatever the mediator is; maxConfig itself turns each MAX entry off unless the
        // mediator is ApplovinMax.
        val maxConfig = maxConfig(networks?.maxConfig, mediator)
        // Compares against the MelveLix policy's shared instance; any other policy, including
        // ApplovinMax, picks the MAX placement.
        val isMelveLix = mediator == AdNetworkPolicy.MelveLixPolicy.instance
        val melveLixConfig = melveLixStates.buildState(ads, disabled = !isMelveLix)
        // The mediation network and its ad unit of each ad type, which the mediator and post-bid mappings are given.
        val placement: AdPlacementConfig = if (isMelveLix) melveLixConfig else maxConfig
        // These three units are what every per-network post-bid mapping below receives.
        val bannerUnit = placement.bannerMediatorConfig
        val interUnit = placement.interMediatorConfig
        val rewardedUnit = placement.rewardedMediatorConfig
        val adMob = adMobConfig(ads, networks?.adMobConfig?.dalvaVelConfig, amazonAdmob)
        val amazon = amazonConfig(ads, networks?.amazonConfig, mediator, amazonAdmob, bannerUnit, interUnit)
        // The network is on just because the dalvaVelConfig object is present; each ad type's own
        // enabled flag comes from its mapping.
        val bidMachine = BidMachineConfigImpl(
            enabled = networks?.bidMachineConfig?.dalvaVelConfig != null,
            bannerConfig = bidMachineTypes.banner.createConfig(ads, bannerUnit),
            interstitialConfig = bidMachineTypes.interstitial.createConfig(ads, interUnit),
            rewardedConfig = bidMachineTypes.rewarded.createConfig(ads, rewardedUnit),
        )
        // let runs on the possibly null DTO, so every field falls back: a missing or empty appKey
        // turns the network off and stores an empty key.
        val ironSource = networks?.ironSourceConfig.let { dto ->
            IronSourceConfigImpl(
                isEnabled = !dto?.appKey.isNullOrEmpty(),
                appKey = dto?.appKey.orEmpty(),
                dalvaVelBannerConfig = ironSourceTypes.banner.buildState(ads, bannerUnit),
                dalvaVelInterstitialConfig = ironSourceTypes.interstitial.buildState(ads, interUnit),
                dalvaVelRewardedConfig = ironSourceTypes.rewarded.buildState(ads, rewardedUnit),
            )
        }
        // evteZo is an integer flag read with a default of false, so a missing value leaves it
        // off.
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
        // Pubnative has no rewarded entry; its zone maps feed only banner and interstitial.
        val pubnative = networks?.pubnativeConfig.let { dto ->
            val steps = dto?.dalvaVelConfig
            // An ad type is on only when the network is allowed for it and the converted id map is
            // non-empty, so a config with no zone ids turns that ad type off.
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
        // Like BidMachine, the network is on when dalvaVelConfig is present, whatever the per-type
        // mappings say.
        val googleAdManager = GoogleAdManagerConfigImpl(
            isEnabled = networks?.googleAdManagerConfig?.dalvaVelConfig != null,
            dalvaVelBannerConfig = googleAdManagerTypes.banner.createConfig(ads, bannerUnit),
            dalvaVelInterstitialConfig = googleAdManagerTypes.interstitial.createConfig(ads, interUnit),
            dalvaVelRewardedConfig = googleAdManagerTypes.rewarded.createConfig(ads, rewardedUnit),
        )
        // The per-network config classes take the enabled flag, id map and pricing in different
        // orders: Pubnative (pricing, ids, flag), Inneractive (flag, ids, pricing), Ogury (flag,
        // pricing, ids), Pangle (flag, ids, pricing); positional arguments must keep each class's
        // order.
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
        // Pangle's per-type flags are checked against AdNetwork.TikTok, not a Pangle network
        // value.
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
        // AppLovin post-bid is read from the MAX DTO's dalvaVelConfig and is separate from MAX
        // mediation; a type is on only when allowed and its ad unit is non-empty.
        val applovin = networks?.maxConfig?.dalvaVelConfig.let { dto ->
            fun type(adType: AdType, unit: String?, extras: Map<String, String>?) = ApplovinDalvaVelConfigImpl(
                isEnabled = isAdNetworkEnabled(ads, adType, AdNetwork.Applovin) && !unit.isNullOrEmpty(),
                adUnitId = unit.orEmpty(),
                auctionConfig = createPricing(ads, dto, adType),
                extraParams = extras.orEmpty(),
            )
            // Present DTO turns the network on even if all three ad units are empty.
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

        // Most flags here go through integerToBooleanOr with a false default; LiftOff and Velsavio
        // are built from their evteZo flag alone, and analytics defaults to a threshold of 0 and
        // no networks.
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
            bannerConfig = bannerConfig(ads, mediator, placement, postBidNetworks),
            interstitialConfig = interstitialConfig(ads, mediator, placement, postBidNetworks),
            rewardedConfig = rewardedConfig(ads, mediator, placement, postBidNetworks),
            analyticsConfig = AnalyticsConfigImpl(
                revenueThreshold = ads?.analyticsConfig?.adsValueNImpressionCount ?: 0,
                networks = ads?.analyticsConfig?.initStatisticsNetworks.orEmpty().map { AdNetwork(it) }.toSet(),
            ),
            testingConfig = TestingConfigImpl(ads?.testingConfig?.isEnabled?.let { integerToBooleanOr(false, it) }),
        )
    }

    /**
     * Every MAX entry needs ApplovinMax as the mediator to be enabled, so under another mediator
     * the whole config is built but all of it is off.
     */
    private fun maxConfig(dto: NetworksConfigDto.MaxConfigDto?, mediator: AdNetworkPolicy): MaxConfigImpl {
        val units = dto?.mediatorConfig
        val isMediator = mediator == AdNetworkPolicy.ApplovinMaxPolicy.instance
        fun unit(id: String?, extras: Map<String, String>?) =
            MaxMediatorConfigImpl(isMediator && !id.isNullOrEmpty(), id.orEmpty(), extras.orEmpty(), MultiPlacementConfig.EMPTY)
        // Builds one ad type's bidding config from its multi-ad-unit DTO and its delay list.
        fun bidding(config: NetworksConfigDto.MaxConfigDto.MediatorConfigDto.MultiAdUnitConfig?, delays: List<Long>?): BiddingConfig {
            // Unknown or missing mode codes fall back to CustomFloors: mode 1 gives AdUnits, while
            // mode 7 or null gives CustomFloors.
            val mode = BiddingConfig.Mode.entries.firstOrNull { it.value == config?.mode } ?: BiddingConfig.Mode.CustomFloors
            val floors = config?.biddingFloorsList.orEmpty().map { GaldaLor(it) }
            val adUnits = config?.biddingAdUnitsList.orEmpty()
            val isEnabled = when (mode) {
                // CustomFloors needs both the bidding ad unit and at least one floor; AdUnits
                // needs only a non-empty ad-unit list. Example: mode 0, ad unit set, floors [] is
                // disabled.
                BiddingConfig.Mode.CustomFloors -> !config?.biddingAdUnit.isNullOrEmpty() && floors.isNotEmpty()
                BiddingConfig.Mode.AdUnits -> adUnits.isNotEmpty()
            }
            // Delays are seconds in the config: null or empty becomes [0], and [1, 3] becomes
            // [1000, 3000] ms.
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
        // Null when the mediator config or its delay block is missing, and then every bidding
        // config gets the [0] delay.
        val delays = units?.delayTimeBiddingConfig
        // The whole MAX config is on only when MAX mediates and the mediatorConfig object exists,
        // even if all its ad units are empty.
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
            // Without placements of their own, interstitials load this ad unit (the interstitial strategy takes its policy).
            interMediatorConfig = unit(units?.interAdUnitId, units?.interExtraParams)
                .copy(multiPlacementConfig = MultiPlacementConfig.EMPTY.copy(defaultAdUnit = units?.interAdUnitId.orEmpty())),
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

    /**
     * Builds the AdMob post-bid config for banner, interstitial, rewarded and native banner, all
     * sharing one dynamic flag and the Amazon settings.
     */
    private fun adMobConfig(
        ads: AdsConfigDto?,
        dto: NetworksConfigDto.AdMobConfigDto.DalvaVelConfigDto?,
        amazonAdmob: AmazonAdmobConfig,
    ): AdMobConfigImpl {
        // One flag for all ad types; a type uses its dynamic unit only when this is on and that
        // unit is non-empty.
        val dynamic = integerToBooleanOr(false, dto?.dynamicEnabled)
        fun type(adType: AdType, ids: SortedMap<Double, String>?, dynamicUnit: String?): AdMobDalvaVelConfigImpl {
            // Converts the price-to-id map into AdUnitKey keys; a null map leaves it empty.
            val units = TreeMap<AdUnitKey, String>().apply { ids?.forEach { (price, id) -> put(AdUnitKey(price), id) } }
            // Enabled when AdMob is allowed for the type and it has fixed units or a usable
            // dynamic unit: no ids but dynamic on with a unit set still gives an enabled config.
            return AdMobDalvaVelConfigImpl(
                isEnabled = isAdNetworkEnabled(ads, adType, AdNetwork.AdMob) && (units.isNotEmpty() || dynamic && !dynamicUnit.isNullOrEmpty()),
                isDynamicEnabled = dynamic && !dynamicUnit.isNullOrEmpty(),
                adUnitIds = units,
                dynamicAdUnitId = dynamicUnit.orEmpty(),
                auctionConfig = createPricing(ads, dto, adType),
                amazonAdmobConfig = amazonAdmob,
            )
        }
        // Native banner units come from a separate map and only feed the native banner config.
        val nativeUnits = TreeMap<AdUnitKey, String>().apply {
            dto?.bannerNativeAdUnitIds?.forEach { (price, id) -> put(AdUnitKey(price), id) }
        }
        // The network is on when the DTO is present, independently of each ad type's flag.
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

    /**
     * Amazon is enabled by a non-empty appKey; price points default to an empty list.
     */
    private fun amazonConfig(
        ads: AdsConfigDto?,
        dto: NetworksConfigDto.AmazonConfigDto?,
        mediator: AdNetworkPolicy,
        amazonAdmob: AmazonAdmobConfig,
        bannerUnit: AdUnitConfig,
        interUnit: AdUnitConfig,
    ): AmazonConfigImpl {
        // Only the price points are read from Amazon's dalvaVelConfig here.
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

    /**
     * Apart from the DTO-driven fields, the banner is built with constants: one refresh entry,
     * adaptive and precache off, a 1.0 precache multiplier and Google CC protection off.
     */
    private fun bannerConfig(
        ads: AdsConfigDto?,
        mediator: AdNetworkPolicy,
        placement: AdPlacementConfig,
        networks: Map<String, AdNetworkSettings>,
    ): BannerConfigImpl {
        // A missing banner object leaves every DTO field null, so banners stay off and take their
        // fallbacks.
        val dto = ads?.banner
        // Post-bid settings are drawn from the network map built in mapAds, so a network missing
        // from it cannot take part.
        val dalvaVel = bannerGaldaLor.getSettings(ads, networks, mediator)
        val mediatorConfig = bannerStrategy.buildSettings(ads, placement)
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
            priceCeiling = AlnoLix.parseWeights(dto?.priceCeiling, mediatorConfig.customFloorsConfig.isEnabled),
            googleCcProtectConfig = GoogleCcProtectConfig(false, null, 0, 0, false),
            firstInitDelaySec = dto?.firstInitDelaySec.selectInRange(0, fallback = 0),
        )
    }

    /**
     * Interstitial delay is converted to milliseconds, while userActionDelay stays in seconds as
     * selectInRange returns it.
     */
    private fun interstitialConfig(
        ads: AdsConfigDto?,
        mediator: AdNetworkPolicy,
        placement: AdPlacementConfig,
        networks: Map<String, AdNetworkSettings>,
    ): InterstitialConfigImpl {
        // Game data, LanviTec and force-close settings below are constants, not read from this
        // DTO.
        val dto: InterstitialConfigDto? = ads?.interstitial
        // The price ceiling parse below depends on this strategy's custom-floors flag.
        val mediatorConfig = interstitialStrategy.buildSettings(ads, placement)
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
            priceCeiling = AlnoLix.parseWeights(dto?.priceCeiling, mediatorConfig.customFloorsConfig.isEnabled),
            forceCloseConfig = ForceCloseConfigImpl(false, 0, null, null),
            firstInitDelaySec = dto?.firstInitDelaySec.selectInRange(0, fallback = 0),
        )
    }

    /**
     * Same shape as the interstitial builder minus delay, game data, LanviTec and force-close
     * fields.
     */
    private fun rewardedConfig(
        ads: AdsConfigDto?,
        mediator: AdNetworkPolicy,
        placement: AdPlacementConfig,
        networks: Map<String, AdNetworkSettings>,
    ): RewardedConfigImpl {
        // Reads the "rewarded" object; a missing one leaves rewarded ads off.
        val dto = ads?.rewarded
        // The rewarded strategy picks its units from the same placement the networks were given.
        val mediatorConfig = rewardedStrategy.buildSettings(ads, placement)
        return RewardedConfigImpl(
            isEnabled = integerToBooleanOr(false, dto?.isEnabled),
            showWithoutConnection = integerToBooleanOr(false, dto?.showWithoutConnection),
            retryStrategy = retryStrategy(dto),
            placements = dto?.placements.orEmpty().toSet(),
            shouldWaitDalvaVel = integerToBooleanOr(false, dto?.waitDalvaVel),
            mediatorConfig = mediatorConfig,
            dalvaVelConfig = rewardedGaldaLor.getSettings(ads, networks, mediator),
            threadCountLimit = dto?.threadCountLimit,
            priceCeiling = AlnoLix.parseWeights(dto?.priceCeiling, mediatorConfig.customFloorsConfig.isEnabled),
            firstInitDelaySec = dto?.firstInitDelaySec.selectInRange(0, fallback = 0),
        )
    }

    /** Load retry delays in milliseconds; the default is 5, 10, 20, 40 and 60 seconds. */
    private fun retryStrategy(dto: AdTypeConfigDto?): ArrayList<Long> {
        // Negative values are dropped before the emptiness check: [-1, 3] gives [3], while [-5] or
        // [] falls back to the defaults.
        val seconds = dto?.retrySeconds?.filter { it >= 0 }?.takeIf { it.isNotEmpty() } ?: DEFAULT_RETRY_SECONDS
        // Each second becomes milliseconds, so [3] yields [3000] and the defaults yield 5000
        // through 60000.
        return ArrayList(seconds.map { TimeUnit.SECONDS.toMillis(it) })
    }

    /**
     * Kept private; only retryStrategy reads the default list.
     */
    private companion object {
        val DEFAULT_RETRY_SECONDS = listOf(5L, 10L, 20L, 40L, 60L)
    }
}
