package ads.bidding2

/** A post-bid load's result, as the Pangle banner loader names it. */
typealias LoadResult<AdT> = ads.bid.BidRequestResult<AdT>
