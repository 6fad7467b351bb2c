package ads.rewarded.dalvavel

import ads.bid.BidAdapter
import app.rewarded2.RewardedAdapter

/** A network's rewarded post-bid loader, as the rewarded post-bid auction takes it. */
internal typealias RewardedBidder = BidAdapter<RewardedDalvaVelParams, RewardedAdapter>
