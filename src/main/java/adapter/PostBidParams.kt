/*
 * Gives the bid module's request parameters their post-bid name here.
 */
package adapter

typealias PostBidParams = ads.bid.BidParams
