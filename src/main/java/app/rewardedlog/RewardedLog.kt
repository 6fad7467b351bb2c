package app.rewardedlog

import logging.Logger2

/**
 * Logger of the rewarded ads module.
 */
object RewardedLog : Logger2("Rewarded", "com.lorrafen.ads")
