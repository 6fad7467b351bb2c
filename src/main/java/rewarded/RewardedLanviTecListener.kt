package rewarded

import lanvitec.LanviTecAdListener

/** Listener of a rewarded cross-promo ad; [onReward] when the user has earned the reward. */
interface RewardedLanviTecListener : LanviTecAdListener {
    fun onReward()
}
