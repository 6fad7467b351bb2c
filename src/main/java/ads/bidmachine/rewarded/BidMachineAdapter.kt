/*
 * Overrides adConfig to read adapterContext's adapterConfig.dalvaVelConfig again on every access.
 */
package ads.bidmachine.rewarded

import ads.adapter.base.AdapterBase

internal class BidMachineAdapter(
    private val adapterContext: app.bidmachine.BidMachineAdapter
) : AdapterBase(adapterContext) {

    override val adConfig
        get() = adapterContext.adapterConfig.dalvaVelConfig
}
