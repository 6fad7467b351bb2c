/*
 * Read-only contract for the full set of ad settings: one top-level switch plus one sub-config per
 * ad network, ad format, analytics and testing. Several imported types share the simple name
 * DalvaVelConfig and are told apart only by their import aliases, so the property types here are
 * those aliases. AdsConfigImpl overrides every property with a concrete type.
 */
package app.ads.config2

import app.dalvavel.DalvaVelConfig as GoogleAdManagerConfig
import app.adconfig.DalvaVelConfig as AdMobConfig
import ads.amazon.AmazonConfig
import analytics.AnalyticsConfig
import ads.maxconfig.AdMediationConfig
import ads.maxconfig.DalvaVelConfig as ApplovinConfig
import app.ads.core.BannerConfig
import app.garlevo.DalvaVelConfig as BidMachineConfig
import com.lorrafen.ads.AdNetworkPolicy
import inmobi.InMobiConfig
import ads.config.InneractiveConfig
import app.interstitial.config.InterstitialConfig
import app.mediation.config.DalvaVelConfig as IronSourceConfig
import app.mediation.config.MelveLixConfig
import app.liftoff.DalvaVelConfigSource as LiftOffSettings
import app.velsavio.VelsavioConfig
import app.ads.config.OguryConfig
import ads.config2.AdNetworkConfig
import adapter.pubnative.PubnativeConfig
import app.ads.core.AdConfig2 as RewardedConfig
import ets.testing.TestingConfig

interface AdsConfig {

    /**
     * Top-level switch; this interface neither derives it from the per-network configs nor pushes
     * it onto them.
     */
    val isEnabled: Boolean

    val adMobConfig: AdMobConfig
    val amazonConfig: AmazonConfig
    val applovinConfig: ApplovinConfig
    val bannerConfig: BannerConfig
    val bidMachineConfig: BidMachineConfig
    val googleAdManagerConfig: GoogleAdManagerConfig
    val inMobiConfig: InMobiConfig
    val inneractiveConfig: InneractiveConfig
    val interstitialConfig: InterstitialConfig
    val ironSourceConfig: IronSourceConfig
    val melveLixConfig: MelveLixConfig
    val analyticsConfig: AnalyticsConfig
    val liftOffConfig: LiftOffSettings
    /**
     * This type and ApplovinConfig both come from the ads.maxconfig package but are distinct types
     * held in separate properties.
     */
    val maxConfig: AdMediationConfig
    /**
     * Mediation network choice; MediatorHolder copies this value out of a config.
     */
    val mediatorNetwork: AdNetworkPolicy
    val velsavioConfig: VelsavioConfig
    val oguryConfig: OguryConfig
    val pangleConfig: AdNetworkConfig
    val pubnativeConfig: PubnativeConfig
    val rewardedConfig: RewardedConfig
    val testingConfig: TestingConfig
}
