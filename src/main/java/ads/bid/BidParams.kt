/*
 * Parameters passed with a bid request, carrying its price floor.
 */
package ads.bid

interface BidParams {
    val floor: Double
}
