package app.bidmachine

/** The BidMachine network, as its rewarded post-bid adapter names it. */
internal typealias BidMachineAdapter = adapter.bidmachine.BidMachineAdapter
