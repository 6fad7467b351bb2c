/*
 * Decides whether a Play Billing purchase is genuine by checking its signed JSON against the
 * license key, with a shortcut for the static test product in debuggable builds.
 */
package billing.purchase2

import android.app.Application
import billing4.BillingLogger
import com.android.billingclient.api.Purchase
import app.util.isDebuggable
import java.util.logging.Level

internal class PurchaseValidator(
    private val application: Application,
    private val licenseKey: String
) {

    /**
     * Verifies that the purchase is signed correctly for this application and belongs to your app
     *
     * @param purchase
     * @return true if valid
     */
    fun isPurchaseValid(purchase: Purchase): Boolean {
        if (applicationUsingTestPurchaseInDebugMode(purchase)) {
            return true
        }

        // Any exception from verification is logged and counts as invalid, so callers only ever
        // get true or false.
        return runCatching {
            PurchaseSignatureVerifier.verify(licenseKey, purchase.originalJson, purchase.signature)
        }.onFailure {
            val billingLog = BillingLogger.instance
            if (billingLog.isEnabled) {
                billingLog.logger.log(Level.SEVERE, "Got an exception trying to validate a purchase", it)
            }
        }.getOrDefault(false)
    }

    /**
     * Non-debuggable builds verify even the test product's signature.
     */
    private fun applicationUsingTestPurchaseInDebugMode(
        purchase: Purchase
    ): Boolean = purchase.products.contains("android.test.purchased") && application.isDebuggable
}
