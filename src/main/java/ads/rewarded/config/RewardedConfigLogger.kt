/*
 * Logs, at INFO and only when RewardedLog is enabled, a tree of the rewarded settings in each
 * AdsConfig passed to apply. It shows whether rewarded, its mediator and DalvaVel are on, the
 * mediator's network, custom floors and reuse flag, then one line per network with the DalvaVel
 * rewarded step read from that network's own section of the config.
 */
package ads.rewarded.config

import app.rewardedlog.RewardedLog
import app.ads.config2.AdsConfig
import app.ads.config2.ConfigListener
import java.util.logging.Level

class RewardedConfigLogger : ConfigListener() {
    override fun apply(config: AdsConfig) {
        val level = Level.INFO
        if (RewardedLog.isEnabled) {
            // The raw string keeps its indentation, so the printed nesting mirrors the source
            // layout; the DalvaVel Reuse and Pound entries print raw values rather than
            // prettyState text.
            RewardedLog.logger.log(
                level,
                """ 
    Rewarded(${config.rewardedConfig.isEnabled.let { prettyState(it) }})
        Mediator(${config.rewardedConfig.mediatorConfig.isEnabled.let { prettyState(it) }})
            -AdNetwork(${config.rewardedConfig.mediatorConfig.mediatorAdNetwork.network.networkName})
            -CustomFloor(${config.rewardedConfig.mediatorConfig.customFloorsConfig.describeFloors()})
            -Reuse(${config.rewardedConfig.mediatorConfig.isMediatorReuse.let { prettyState(it) }})
        DalvaVel(${config.rewardedConfig.dalvaVelConfig.isEnabled.let { prettyState(it) }})
            -Reuse(${config.rewardedConfig.dalvaVelConfig.isReuseEnabled})
            -Pound(${config.rewardedConfig.dalvaVelConfig.poundConfig})
            -AdMob(${config.adMobConfig.dalvaVelRewardedConfig.describeStep()})
            -BidMachine(${config.bidMachineConfig.rewardedConfig.describeStep()})
            -IronSource(${config.ironSourceConfig.dalvaVelRewardedConfig.describeStep()})
            -InMobi(${config.inMobiConfig.dalvaVelRewardedConfig.describeStep()})
            -GoogleAdManager(${config.googleAdManagerConfig.dalvaVelRewardedConfig.describeStep()})
            -DtExchange(${config.inneractiveConfig.dalvaVelRewardedConfig.describeStep()})
            -Applovin(${config.applovinConfig.getRewardedConfig().describeStep()})
            -Pangle(${config.pangleConfig.rewardedConfig.describeStep()})
        """
            )
        }
    }
}
