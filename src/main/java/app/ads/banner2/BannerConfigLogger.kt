/*
 * Listens for ads config updates and, when banner logging is on, writes a single INFO-level
 * summary of the banner setup. The summary covers overall and mediator state, the mediator network
 * and its floors, and the banner settings of each network in the DalvaVel step. The message is
 * built only inside the enabled check, so none of these config reads happen while logging is off.
 */
package app.ads.banner2

import app.ads.config2.AdsConfig
import app.ads.config2.ConfigListener
import easybanner.EasyBannerLogger
import java.util.logging.Level

class BannerConfigLogger : ConfigListener() {

    override fun apply(config: AdsConfig) {
        val logger = EasyBannerLogger
        val logLevel = Level.INFO
        if (logger.isEnabled) {
            // The raw string keeps its leading indentation and line breaks, so the logged text
            // reproduces the nesting written here. Every entry reads a different sub-config of the
            // same AdsConfig.
            val message = """ 
    Banner(${config.bannerConfig.isEnabled.let { prettyState(it) }})
        Mediator(${config.bannerConfig.mediatorConfig.isEnabled.let { prettyState(it) }})
            -AdNetwork(${config.bannerConfig.mediatorConfig.mediatorAdNetwork.network.networkName})
            -CustomFloor(${config.bannerConfig.mediatorConfig.customFloorsConfig.describeFloors()})
        DalvaVel(${config.bannerConfig.dalvaVelConfig.isEnabled.let { prettyState(it) }})
            -Pound(${config.bannerConfig.dalvaVelConfig.poundConfig})
            -AdMob(${config.adMobConfig.dalvaVelBannerConfig.describeStep()})
            -AdMobNative(${config.adMobConfig.dalvaVelNativeBannerConfig.describeStep()})
            -BidMachine(${config.bidMachineConfig.bannerConfig.describeStep()})
            -InMobi(${config.inMobiConfig.dalvaVelBannerConfig.describeStep()})
            -Verve(${config.pubnativeConfig.dalvaVelBannerConfig.describeStep()})
            -GoogleAdManager(${config.googleAdManagerConfig.dalvaVelBannerConfig.describeStep()})
            -DtExchange(${config.inneractiveConfig.dalvaVelBannerConfig.describeStep()})
            -IronSource(${config.ironSourceConfig.dalvaVelBannerConfig.describeStep()})
            -Applovin(${config.applovinConfig.getBannerConfig().describeStep()})
            -Amazon(${config.amazonConfig.dalvaVelBannerConfig.describeStep()})
            -Pangle(${config.pangleConfig.bannerConfig.describeStep()})
        """
            // The message goes through the logger wrapped by EasyBannerLogger, at the level chosen
            // above.
            logger.logger.log(logLevel, message)
        }
    }
}
