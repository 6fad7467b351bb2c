/*
 * Holds five tracker and storage components; the getters below return the same instances under a
 * second set of names.
 */
package app.di3

import app.abtest3.AbTestWaterfallController
import app.analytics3.AdEventTracker
import revenue.NImpressionTracker
import revenue.RevenueTracker
import storage.Storage

internal class ComponentBundle(
    val sdk: AbTestWaterfallController,
    val repository: RevenueTracker,
    val scheduler: NImpressionTracker,
    val network: AdEventTracker,
    val storage: Storage
) {
    /** The parts under the names the ads analytics controller reads them by. */
    val abTestWaterfallController get() = sdk
    /**
     * Each alias is a getter over a val, so it returns exactly the constructor argument.
     */
    val revenueTracker get() = repository
    val revenueNImpressionTracker get() = scheduler
    val networkTracker get() = network
    val waterfallStateStorage get() = storage
}
