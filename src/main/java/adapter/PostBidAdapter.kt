/*
 * Gives the bid module's adapter type its post-bid name here.
 */
package adapter

typealias PostBidAdapter<ParamsT, AdT> = ads.bid.BidAdapter<ParamsT, AdT>
