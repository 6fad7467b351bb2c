package app.ads.lanvitec

import lanvitec.LanviTecAdListener

/**
 * Moves the owning interstitial to the shown (3) and closed (6) states.
 */
class LanviTecInterstitialListener(
    private val owner: LanviTecInterstitial
) : LanviTecAdListener {

    /**
     * Only close and show are forwarded to the owner; no other callbacks are handled.
     */
    override fun onClose() {
        owner.setState(6)
    }

    override fun onShow() {
        owner.setState(3)
    }
}
