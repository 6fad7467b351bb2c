package e1

/** A post-bid price bucket's key, as the BidMachine banner loader names it. */
typealias AdUnitKey = adunit.AdUnitKey
