package app.ads.banner2

import app.ads.config2.AdsConfig
import app.ads.config2.ConfigListener
import app.ads.easybanner.EasyBannerNetwork
import java.util.logging.Level

/**
 * Logs the banner mediator and post-bid settings as a tree each time a config is applied.
 */
internal class BannerConfigLogger : ConfigListener() {

    override fun apply(config: AdsConfig) {
        val logger = EasyBannerNetwork.easyBanner
        val logLevel = Level.INFO
        // The check comes first so the message is only built when logging is on, since building it
        // reads every network's config.
        if (logger.isEnabled) {
            // The raw string keeps its indents, so the log shows the nesting as written. Each line
            // prints one setting.
            val message = """ 
    Banner(${config.bannerConfig.isEnabled.toEnabledDescription()})
        Mediator(${config.bannerConfig.mediatorConfig.isEnabled.toEnabledDescription()})
            -AdNetwork(${config.bannerConfig.mediatorConfig.mediatorAdNetwork.network.networkName})
            -CustomFloor(${config.bannerConfig.mediatorConfig.customFloorsConfig.toCustomFloorDescription()})
        DalvaVel(${config.bannerConfig.dalvaVelConfig.isEnabled.toEnabledDescription()})
            -Pound(${config.bannerConfig.dalvaVelConfig.poundConfig})
            -AdMob(${config.adMobConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
            -AdMobNative(${config.adMobConfig.nativeBannerDalvaVelConfig.toDalvaVelDescription()})
            -BidMachine(${config.bidMachineConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
            -InMobi(${config.inMobiConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
            -Verve(${config.pubnativeConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
            -GoogleAdManager(${config.googleAdManagerConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
            -DtExchange(${config.inneractiveConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
            -IronSource(${config.ironSourceConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
            -Applovin(${config.applovinConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
            -Amazon(${config.amazonConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
            -Pangle(${config.pangleConfig.bannerDalvaVelConfig.toDalvaVelDescription()})
        """
            logger.logger.log(logLevel, message)
        }
    }
}
