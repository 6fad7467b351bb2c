/*
 * Outcome of fetching an impression id: a generated id or Failure.
 */
package elveren

import app.ads.model2.GeneratedAdId

sealed class ImpressionIdResult {

    data class Success(val impressionId: GeneratedAdId) : ImpressionIdResult()

    object Failure : ImpressionIdResult()
}
