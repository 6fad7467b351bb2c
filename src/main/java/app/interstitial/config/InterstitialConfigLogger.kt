/*
 * Config listener that, when an AdsConfig is applied, writes the interstitial setup to the
 * interstitial ad type's logger at INFO. The output is an indented tree: the overall on/off state,
 * then mediator details, then DalvaVel details with one step description per ad network.
 * prettyState formats the on/off flags. Each value is read from the passed AdsConfig at the moment
 * apply runs.
 */
package app.interstitial.config

import app.ads.config2.AdsConfig
import app.ads.config2.ConfigListener
import app.ads.types.InterstitialAdType
import java.util.logging.Level

class InterstitialConfigLogger : ConfigListener() {

    override fun apply(config: AdsConfig) {
        // The EASY_INTER type supplies both the enabled gate and the logger used below.
        val log = InterstitialAdType.EASY_INTER
        val level = Level.INFO
        // Checked first so the message, and every config getter inside it, is only evaluated when
        // this logging is on.
        if (log.isEnabled) {
            // The raw string is not trimmed, so its leading newline, indentation and trailing
            // whitespace reach the log as written; the indentation depth shows nesting.
            log.logger.log(
                level,
                """ 
    Interstitial(${config.interstitialConfig.isEnabled.let { prettyState(it) }})
        Mediator(${config.interstitialConfig.mediatorConfig.isEnabled.let { prettyState(it) }})
            -AdNetwork(${config.interstitialConfig.mediatorConfig.mediatorAdNetwork.network.networkName})
            -CustomFloor(${
                    config.interstitialConfig.mediatorConfig.customFloorsConfig.describeFloors()
                })
            -Reuse(${config.interstitialConfig.mediatorConfig.isMediatorReuse.let { prettyState(it) }})
            -MultiPlacement(${config.interstitialConfig.mediatorConfig.placementType.isEnabled.let { prettyState(it) }})
        DalvaVel(${config.interstitialConfig.dalvaVelConfig.isEnabled.let { prettyState(it) }})
            -Reuse(${config.interstitialConfig.dalvaVelConfig.isReuseEnabled})
            -Pound(${config.interstitialConfig.dalvaVelConfig.poundConfig})
            -AdMob(${config.adMobConfig.dalvaVelInterstitialConfig.describeStep()})
            -BidMachine(${config.bidMachineConfig.interstitialConfig.describeStep()})
            -DtExchange(${config.inneractiveConfig.dalvaVelInterstitialConfig.describeStep()})
            -IronSource(${config.ironSourceConfig.dalvaVelInterstitialConfig.describeStep()})
            -InMobi(${config.inMobiConfig.dalvaVelInterstitialConfig.describeStep()})
            -Verve(${config.pubnativeConfig.dalvaVelInterstitialConfig.describeStep()})
            -GoogleAdManager(${config.googleAdManagerConfig.dalvaVelInterstitialConfig.describeStep()})
            -Applovin(${config.applovinConfig.getInterstitialConfig().describeStep()})
            -Amazon(${config.amazonConfig.dalvaVelInterConfig.describeStep()})
            -Pangle(${config.pangleConfig.interstitialConfig.describeStep()})
        """
            )
        }
    }

}
