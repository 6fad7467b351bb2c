package ads.rewarded.logging

import logging.Logger2

/** Logger of the rewarded ads controller. */
internal object RewardedLog : Logger2("Rewarded", "com.lorrafen.ads.rewarded")
