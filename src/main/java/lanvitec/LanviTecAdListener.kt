/*
 * Callbacks that LanviTecAd fires from markShown and from close.
 */
package lanvitec

interface LanviTecAdListener {

    fun onShow()

    fun onClose()

}
