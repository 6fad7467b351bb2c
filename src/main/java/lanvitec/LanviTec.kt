package lanvitec

import app.lanvitec.InterstitialLanviTec
import kotlinx.coroutines.flow.Flow
import lanvitec.main.MainLanviTecAd
import rewarded.RewardedLanviTecAd

/**
 * The cross-promo module: its ads by placement (null when no campaign qualifies) and the ad
 * showing now.
 */
interface LanviTec {

    /** The ad on screen, null while none is. */
    val ads: Flow<LanviTecAdApi?>

    fun mainAd(): MainLanviTecAd?

    fun rewardedAd(): RewardedLanviTecAd?

    fun interstitialAd(): InterstitialLanviTec?
}
