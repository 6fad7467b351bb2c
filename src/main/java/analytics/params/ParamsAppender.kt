/*
 * Contract for steps that add or rewrite parameters of an EtsEvent; implementations may suspend.
 */
package analytics.params

import analytics.ets.EtsEvent

interface ParamsAppender {
  suspend fun appendParams(event: EtsEvent)
}
