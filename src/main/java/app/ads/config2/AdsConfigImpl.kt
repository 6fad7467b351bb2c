/*
 * Concrete, immutable holder of a whole ads configuration, taking one constructor value for each
 * AdsConfig property. Each property narrows its interface type to a concrete Impl type, which
 * Kotlin allows for an overriding val. Code that holds an AdsConfigImpl therefore sees the
 * concrete types, while code that holds an AdsConfig sees only the interfaces. As a data class,
 * equality compares all 22 values and depends on each nested config's own equals. That equality is
 * what distinctUntilChanged in AdsConfigManagerImpl uses to drop a repeated config of this class.
 */
package app.ads.config2

import app.dalvavel.GoogleAdManagerConfigImpl
import app.adconfig.AdMobConfigImpl
import ads.amazon.AmazonConfigImpl
import analytics.AnalyticsConfigImpl
import ads.maxconfig.MaxConfigImpl
import ads.maxconfig.ApplovinConfigImpl
import app.ads.banner2.BannerConfigImpl
import app.garlevo.DalvaVelConfigImpl as BidMachineDalvaVelConfig
import com.lorrafen.ads.AdNetworkPolicy
import inmobi.InMobiConfigImpl
import ads.config.InneractiveConfigImpl
import app.interstitial.config.InterstitialConfigImpl
import app.mediation.config.IronSourceConfigImpl
import app.mediation.config.MelveLixConfigImpl
import app.liftoff.LiftOffConfigImpl
import app.velsavio.VelsavioConfigImpl
import app.ads.config.OguryConfigImpl
import ads.config2.PangleConfigImpl
import adapter.pubnative.PubnativeConfigImpl
import ads.rewarded.config.RewardedConfigImpl
import ets.testing.TestingConfigImpl

/**
 * Parameter order differs from the interface's declaration order; positional construction and
 * destructuring follow this constructor, so component2() is mediatorNetwork.
 */
data class AdsConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorNetwork: AdNetworkPolicy,
    override val maxConfig: MaxConfigImpl,
    override val melveLixConfig: MelveLixConfigImpl,
    override val adMobConfig: AdMobConfigImpl,
    override val amazonConfig: AmazonConfigImpl,
    override val bidMachineConfig: BidMachineDalvaVelConfig,
    override val ironSourceConfig: IronSourceConfigImpl,
    override val inMobiConfig: InMobiConfigImpl,
    override val liftOffConfig: LiftOffConfigImpl,
    override val pubnativeConfig: PubnativeConfigImpl,
    override val googleAdManagerConfig: GoogleAdManagerConfigImpl,
    override val inneractiveConfig: InneractiveConfigImpl,
    override val oguryConfig: OguryConfigImpl,
    override val applovinConfig: ApplovinConfigImpl,
    override val pangleConfig: PangleConfigImpl,
    override val velsavioConfig: VelsavioConfigImpl,
    override val bannerConfig: BannerConfigImpl,
    override val interstitialConfig: InterstitialConfigImpl,
    override val rewardedConfig: RewardedConfigImpl,
    override val analyticsConfig: AnalyticsConfigImpl,
    override val testingConfig: TestingConfigImpl,
) : AdsConfig
