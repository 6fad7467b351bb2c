/*
 * Gives the bid module's request result its post-bid name here.
 */
package adapter

typealias PostBidResult<AdT> = ads.bid.BidRequestResult<AdT>
