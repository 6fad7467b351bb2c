package app.bidtracking

/** The delays between bidding attempts, as the MAX rewarded mediator names them. */
typealias BidTracker = ads.statefix.RetryStrategy
