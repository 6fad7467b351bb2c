/*
 * Reads the rewarded DalvaVel config from the adapter's settings; the cast throws
 * ClassCastException when adConfig is not MaxAdapterSource.Config.
 */
package maxrewarded

import adapter.applovin.ApplovinDalvaVelConfig
import app.impression.ApplovinDalvaVelAdapter
import ads.maxmapping.MaxAdapterSource

class ApplovinRewardedWrapper(
    source: MaxAdapterSource,
) : ApplovinDalvaVelAdapter(source) {

    override val config: ApplovinDalvaVelConfig
        get() = (settings.adConfig as MaxAdapterSource.Config).dalvaVel
            .rewarded
}
