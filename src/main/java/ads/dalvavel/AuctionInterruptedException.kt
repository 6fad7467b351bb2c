package ads.dalvavel

/** Thrown inside the auction's flow to end it early once every max-priority bid is in. */
internal class AuctionInterruptedException(message: String) : Exception(message)
