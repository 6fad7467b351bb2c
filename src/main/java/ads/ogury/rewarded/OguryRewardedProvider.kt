/*
 * Points the shared Ogury adapter base at the rewarded post-bid settings.
 */
package ads.ogury.rewarded

import ads.ogury.OguryAdapterBase
import app.ads.config.OguryConfig
import ads.ogury3.OguryAdapter

internal class OguryRewardedProvider(adapter: OguryAdapter) : OguryAdapterBase(adapter) {

    override val settings get() = config.config.dalvaVelRewardedConfig
}
