package ads.rewarded.config

import ads.rewarded.logging.RewardedLog
import app.ads.config2.AdsConfig
import app.ads.config2.ConfigListener
import java.util.logging.Level

/**
 * Writes the rewarded mediation and post-bid setup to the log whenever a config is applied; it
 * changes no state.
 */
internal class RewardedConfigLogger : ConfigListener() {
    override fun apply(config: AdsConfig) {
        val level = Level.INFO
        // The string is built inside this check, so nothing is formatted when logging is off. The
        // raw string is not trimmed, so its indentation appears in the log.
        if (RewardedLog.isEnabled) {
            RewardedLog.logger.log(
                level,
                """ 
    Rewarded(${config.rewardedConfig.isEnabled.state})
        Mediator(${config.rewardedConfig.mediatorConfig.isEnabled.state})
            -AdNetwork(${config.rewardedConfig.mediatorConfig.mediatorAdNetwork.network.networkName})
            -CustomFloor(${config.rewardedConfig.mediatorConfig.customFloorsConfig.describe()})
            -Reuse(${config.rewardedConfig.mediatorConfig.isMediatorReuse.state})
        DalvaVel(${config.rewardedConfig.dalvaVelConfig.isEnabled.state})
            -Reuse(${config.rewardedConfig.dalvaVelConfig.isReuseEnabled})
            -Pound(${config.rewardedConfig.dalvaVelConfig.poundConfig})
            -AdMob(${config.adMobConfig.rewardedDalvaVelConfig.describeStep()})
            -BidMachine(${config.bidMachineConfig.rewardedDalvaVelConfig.describeStep()})
            -IronSource(${config.ironSourceConfig.rewardedDalvaVelConfig.describeStep()})
            -InMobi(${config.inMobiConfig.rewardedDalvaVelConfig.describeStep()})
            -GoogleAdManager(${config.googleAdManagerConfig.rewardedDalvaVelConfig.describeStep()})
            -DtExchange(${config.inneractiveConfig.rewardedDalvaVelConfig.describeStep()})
            -Applovin(${config.applovinConfig.rewardedDalvaVelConfig.describeStep()})
            -Pangle(${config.pangleConfig.rewardedDalvaVelConfig.describeStep()})
        """
            )
        }
    }
}
