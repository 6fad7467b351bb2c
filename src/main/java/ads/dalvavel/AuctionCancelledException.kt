package ads.dalvavel

import java.util.concurrent.CancellationException

/** Cancellation cause used when the auction is interrupted because it is time to show an ad. */
internal class AuctionCancelledException(message: String) : CancellationException(message)
