/*
 * Picks one mediation policy from the config by reading the mediator network named for banner,
 * interstitial and rewarded ads. A matching policy is looked up only when these name exactly one
 * distinct network. Every other case yields the default policy and logs at SEVERE level.
 */
package ads.mediation

import ads.networks.config.ConfigDto
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import app.config.ResponseMapper
import mediationlog.MediationLog
import java.util.logging.Level

/**
 * Resolve mediator from config.
 */
internal class MediatorResolver : ResponseMapper<AdNetworkPolicy> {

    val defaultMediator = AdNetworkPolicy.applovinMaxPolicy

    override fun map(response: ConfigDto?): AdNetworkPolicy {
        // Missing configs and names for which fromString returns null are dropped, and the set
        // removes duplicates, so three ad types that name one network count as one.
        val networks = listOf(
            response?.ads?.banner?.mediatorConfig?.networkName,
            response?.ads?.interstitial?.mediatorConfig?.networkName,
            response?.ads?.rewarded?.mediatorConfig?.networkName,
        ).mapNotNull {
            it?.let { AdNetwork.fromString(it) }
        }.toSet()

        val policies = listOf(
            AdNetworkPolicy.ApplovinMaxPolicy.instance,
            AdNetworkPolicy.MelveLixPolicy.instance
        )

        // An empty set, where no ad type names a mediator, also takes the else branch and logs the
        // different-mediators message.
        return if (networks.size == 1) {
            policies.find { policy -> policy.network == networks.first() }
                ?: defaultMediator.also {
                    MediationLog.log(Level.SEVERE) { "Mediator is not supported, fallback to defaultMediator = $it" }
                }
        } else {
            defaultMediator.also {
                MediationLog.log(Level.SEVERE) { "Different mediators for different ad types are not supported, fallback to defaultMediator = $it" }
            }
        }
    }
}
