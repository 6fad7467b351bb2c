/*
 * Suspend lambda that publishes a purchase list and persists it. It first emits the list into the
 * settings' purchases state flow, then writes the list as Gson JSON into shared preferences. It
 * then writes a FINE log entry when billing logging is enabled.
 */
package app.billing2

import androidx.core.content.edit
import billing.BillingPurchase
import com.android.billingclient.api.Purchase
import billing4.BillingLogger
import java.util.ArrayList
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope

internal class PurchasesSaveLambda(
    private val settings: BillingSettings,
    private val purchases: List<Purchase>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        settings.purchasesState.emit(purchases)
        // commit = true writes synchronously, so the JSON is stored before the log line runs.
        settings.preferences.edit(commit = true) {
            putString(
                "HwS19UnvPMNUvqtF",
                settings.gson.toJson(purchases)
            )
        }
        val logger = BillingLogger.instance
        if (logger.enabled) {
            logger.logger.log(Level.FINE, "Settings. Saved purchases $purchases")
        }
    }
}
