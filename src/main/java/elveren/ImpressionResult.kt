/*
 * Outcome of showing an ad: carries an Ad2, or the singleton Failure.
 */
package elveren

import app.ads.model2.Ad2

sealed class ImpressionResult {

    data class Success(val impressionData: Ad2) : ImpressionResult()

    object Failure : ImpressionResult()
}
