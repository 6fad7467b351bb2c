/*
 * Contract for one ad network's consent handling: its network, a priority per policy, and optional
 * callbacks for testing mode, IAB consent data and boolean consent.
 */
package app.fragmentation

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdNetworkPolicy
import consent4.ConsentDataSource

public interface ConsentProvider {

    val adNetwork: AdNetwork

    val needConsentInRoW: Boolean

    val enableTesting: ((isEnabled: Boolean) -> Unit)?

    fun determineConsentPriority(policy: AdNetworkPolicy): Int

    val iabConsentConsumer: ((ConsentDataSource) -> Unit)?

    val boolConsentConsumer: ((consent: Boolean, data: Int) -> Unit)?
}
