package bidresponse

import adunit.AdUnitKey

/** A post-bid price bucket as a bid response: its key ([first], the floor) and the network's ad unit ([second]). */
data class BidResponse(val first: AdUnitKey, val second: Any)
