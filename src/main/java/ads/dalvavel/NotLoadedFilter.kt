/*
 * Tests true for any bid request result except a Completed one.
 */
package ads.dalvavel

import ads.bid.BidRequestResult

class NotLoadedFilter(private val state: BidRequestResult<*>) {
    fun test(): Boolean = state !is BidRequestResult.Completed
}
