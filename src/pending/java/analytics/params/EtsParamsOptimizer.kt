/*
 * Passes each event's name and params to an EventParamsOptimizer built once from the ETS config
 * flow.
 */
package analytics.params

import analytics.ets.EtsEvent
import analytics.optimization.EventParamsOptimizer
import ets.config.EtsConfigFlow

class EtsParamsOptimizer(
  etsConfig: EtsConfigFlow
) : ParamsAppender {
  private val optimizer = EventParamsOptimizer(etsConfig)

  override suspend fun appendParams(event: EtsEvent) {
    optimizer.optimize(event.name, event.params)
  }
}
