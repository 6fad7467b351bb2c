/*
 * Outcome of one Amazon bid request: the SDK's response or its error.
 */
package cytatec

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse

sealed class BidResult {
    data class Success(val adResponse: DTBAdResponse) : BidResult()
    data class Fail(val adError: AdError) : BidResult()
}
