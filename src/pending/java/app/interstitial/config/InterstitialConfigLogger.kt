package app.interstitial.config

import app.ads.config2.AdsConfig
import app.ads.config2.ConfigListener
import app.ads.types.InterstitialAdType
import java.util.logging.Level

class InterstitialConfigLogger : ConfigListener() {

    /**
     * Runs whenever an AdsConfig is applied, logging one tree: interstitial, its mediator
     * settings, then post-bid with one step per network.
     */
    override fun apply(config: AdsConfig) {
        val log = InterstitialAdType.LOGGER
        val level = Level.INFO
        // Checked first so the large template string is built only when this logger is enabled.
        if (log.isEnabled) {
            // The raw string keeps its leading spaces, so the indentation in the INFO log mirrors
            // the config nesting; stateLabel turns each flag into readable text.
            log.logger.log(
                level,
                """ 
    Interstitial(${config.interstitialConfig.isEnabled.stateLabel})
        Mediator(${config.interstitialConfig.mediatorConfig.isEnabled.stateLabel})
            -AdNetwork(${config.interstitialConfig.mediatorConfig.mediatorAdNetwork.value.networkName})
            -CustomFloor(${
                    describeFloors(
                        config.interstitialConfig.mediatorConfig.customFloorsConfig
                    )
                })
            -Reuse(${config.interstitialConfig.mediatorConfig.isMediatorReuse.stateLabel})
            -MultiPlacement(${config.interstitialConfig.mediatorConfig.placementType.value.stateLabel})
        DalvaVel(${config.interstitialConfig.dalvaVelConfig.isEnabled.stateLabel})
            -Reuse(${config.interstitialConfig.dalvaVelConfig.isReuseEnabled})
            -Pound(${config.interstitialConfig.dalvaVelConfig.poundConfig})
            -AdMob(${config.adMobConfig.interstitialDalvaVel.describeStep()})
            -BidMachine(${config.bidMachineConfig.interstitialDalvaVel.describeStep()})
            -DtExchange(${config.inneractiveConfig.interstitialDalvaVel.describeStep()})
            -IronSource(${config.ironSourceConfig.interstitialDalvaVel.describeStep()})
            -InMobi(${config.inMobiConfig.interstitialDalvaVel.describeStep()})
            -Verve(${config.pubnativeConfig.interstitialDalvaVel.describeStep()})
            -GoogleAdManager(${config.googleAdManagerConfig.interstitialDalvaVel.describeStep()})
            -Applovin(${config.applovinConfig.interstitialDalvaVel.describeStep()})
            -Amazon(${config.amazonConfig.interstitialDalvaVel.describeStep()})
            -Pangle(${config.pangleConfig.interstitialDalvaVel.describeStep()})
        """
            )
        }
    }

}
