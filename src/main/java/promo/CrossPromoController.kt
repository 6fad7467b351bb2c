package promo

import app.lanvitec.InterstitialLanviTec
import kotlinx.coroutines.flow.Flow
import lanvitec.LanviTecAd
import lanvitec.main.MainLanviTecAd
import rewarded.RewardedLanviTecAd

/**
 * Hands out the cross-promo ad of each placement (null when no campaign qualifies) and tells
 * which ad is showing.
 */
internal interface CrossPromoController {
    fun getRewardedAd(): RewardedLanviTecAd?
    fun getInterstitialAd(): InterstitialLanviTec?
    fun getMainAd(): MainLanviTecAd?
    fun getAdState(): Flow<LanviTecAd<*>?>
}
