/*
 * Records whether the purchase that disables ads has been made.
 */
package inapp

internal interface DisableAdsStorage {
    
    fun setDisableAdsPurchased(purchased: Boolean)

}
