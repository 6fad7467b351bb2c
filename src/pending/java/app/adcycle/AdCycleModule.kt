/*
 * Builds the ad network provider factories used for mediation and turns a config's interval into
 * an IntervalConfig in milliseconds. The static factory method links each network's factory to its
 * dependency object and needs no instance. The instance methods fill the user data deletion and
 * response mapping roles. The class keeps no state, so map's result depends only on the DTO it is
 * given.
 */
package app.adcycle

import app.ads.inmobi2.MaxMappingSource
import app.config.ResponseMapper
import app.config.dto.ConfigDto
import app.config.model.IntervalConfig
import app.userdata.UserDataDeleter
import java.util.concurrent.TimeUnit
import mediation.NetworkProviderFactories
import mediation.config.MediationConfig
import networks.admanager.AdManagerProviderFactory
import networks.admob.AdMobProviderFactory
import networks.amazon.AmazonProviderFactory
import networks.amazon.di.AmazonDi
import networks.bidmachine.BidMachineProviderFactory
import networks.bidmachine.di.BidMachineDi
import networks.fyber.FyberProviderFactory
import networks.fyber.di.FyberDi
import networks.google.GoogleAdsDi
import networks.hybid.HyBidProviderFactory
import networks.hybid.di.HyBidDi
import networks.ironsource.IronSourceProviderFactory
import networks.ironsource.di.IronSourceDi
import networks.max.MaxProviderFactory
import networks.mintegral.MintegralProviderFactory
import networks.mintegral.di.MintegralDi
import networks.ogury.OguryProviderFactory
import networks.ogury.di.OguryDi
import networks.pangle.PangleProviderFactory
import networks.pangle.di.PangleDi
import networks.unity.UnityProviderFactory
import networks.unity.di.UnityDi
import valueutil.selectInRange

/**
 * No fields are held, so one instance can serve any number of map calls without their results
 * affecting each other.
 */
class AdCycleModule : UserDataDeleter, ResponseMapper<ConfigDto?, IntervalConfig> {

    companion object {
        @JvmStatic
        fun createNetworkProviders(
            mediationConfig: MediationConfig,
            googleAdsDi: GoogleAdsDi,
            bidMachineDi: BidMachineDi,
            fyberDi: FyberDi,
            hyBidDi: HyBidDi,
            ironSourceDi: IronSourceDi,
            oguryDi: OguryDi,
            pangleDi: PangleDi,
            amazonDi: AmazonDi,
            unityDi: UnityDi,
            maxMappingSource: MaxMappingSource,
            mintegralDi: MintegralDi
        ): NetworkProviderFactories {
            // Factories are passed positionally, so their order must match the
            // NetworkProviderFactories constructor. AdMob and AdManager share one googleAdsDi, and
            // Max takes the mapping source instead of a Di object.
            return NetworkProviderFactories(
                mediationConfig,
                AdMobProviderFactory(googleAdsDi),
                AdManagerProviderFactory(googleAdsDi),
                BidMachineProviderFactory(bidMachineDi),
                FyberProviderFactory(fyberDi),
                HyBidProviderFactory(hyBidDi),
                IronSourceProviderFactory(ironSourceDi),
                OguryProviderFactory(oguryDi),
                PangleProviderFactory(pangleDi),
                MaxProviderFactory(maxMappingSource),
                AmazonProviderFactory(amazonDi),
                UnityProviderFactory(unityDi),
                MintegralProviderFactory(mintegralDi)
            )
        }
    }

    override fun deleteUserData(): io.reactivex.Completable = jv.e.a

    override fun map(dto: ConfigDto?): IntervalConfig {
        // The config value is read as seconds, so changing this unit rescales every interval this
        // mapper produces.
        val unit = TimeUnit.SECONDS
        // A null config, interval or seconds value still reaches selectInRange. Its Int result is
        // read as seconds, so a result of 30 becomes 30000 ms.
        val toMillis = unit.toMillis(dto?.interval?.seconds.selectInRange(0, true).toLong())
        // The stored interval is in milliseconds, so a config value of 5 seconds becomes 5000
        // here.
        return IntervalConfig(toMillis)
    }
}
