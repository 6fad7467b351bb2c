/*
 * Binds the Inneractive adapter base to the rewarded DalvaVel settings, which are read from the
 * FyberAdapter's config on every access.
 */
package ads.inneractive4

import ads.fyber.FyberAdapter
import app.dalvavel.config.InneractiveDalvaVelConfig
import ads.inneractive.InneractiveAdapterBase

internal class InneractiveRewardedAdapter(val config: FyberAdapter): InneractiveAdapterBase(config) {
    
    override val settings: InneractiveDalvaVelConfig
        get() = config.config.dalvaVelRewardedConfig
}
