/*
 * Reports unacknowledged purchases to the validator each time the repository's history emits.
 * Identification is awaited before subscribing, so nothing is sent without the required IDs. Each
 * batch goes through a fresh PurchaseRequest built from the manager's client, URL and serializers.
 * A success flags the repository's own purchase objects as acknowledged and asks it to save, while
 * a failure is only logged and leaves the batch for a later emission.
 */
package app.web.purchase

import app.coroutines.CoroutineConfig
import billing4.BillingLogger
import identification.Identification
import identification.awaitIdentificationComplete
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext

/**
 * Waits for identification, then sends each non-empty batch of unacknowledged purchases while the
 * network is up. It runs until the history flow completes.
 */
internal suspend fun CoroutineScope.observeUnsentAndReport(
    manager: BillingRequestManager
) {
    if (BillingLogger.isEnabled) {
        BillingLogger.logger.log(Level.FINE, "Call reportApi")
    }

    val id = Identification.getInstance()
    coroutineScope {
        awaitIdentificationComplete(id)
    }
    if (BillingLogger.isEnabled) {
        BillingLogger.logger.log(Level.FINE, "Required IDs found")
    }

    // The first flowOn runs the history source and the acknowledgement filtering on
    // CoroutineConfig.dispatcher, and the second runs only the network check on the I/O
    // dispatcher, while collect stays in the caller's context.
    manager.repository.history
        .filterNotNull()
        .map { purchases -> purchases.filterNot { it.isAcknowledged } }
        .filter { it.isNotEmpty() }
        .flowOn(CoroutineConfig.dispatcher)
        .filter { manager.connectionManager.isNetworkAvailable }
        .flowOn(CoroutineConfig.ioDispatcher)
        .onCompletion {
            if (BillingLogger.isEnabled) {
                BillingLogger.logger.log(Level.FINE, "ReportApi onComplete")
            }
        }
        .collect { purchases ->
            if (BillingLogger.isEnabled) {
                BillingLogger.logger.log(Level.FINE, "ReportApi. Sending $purchases")
            }

            // Any exception from sending, such as a failed request, becomes a failure result here,
            // so collection of later batches goes on.
            runCatching {
                PurchaseRequest(
                    manager.httpClient,
                    manager.validatorUrl,
                    manager.purchaseSerializer,
                    manager.deviceInfoSerializer
                ).sendPurchases(purchases)
            }.onSuccess {
                if (BillingLogger.isEnabled) {
                    BillingLogger.logger.log(Level.FINE, "ReportApi. Sending complete. Saving")
                }
                // Purchases are marked acknowledged only after a successful send, then onSaved
                // runs on the main dispatcher.
                purchases.forEach { purchase ->
                    purchase.isAcknowledged = true
                }
                withContext(CoroutineConfig.dispatcher) {
                    manager.repository.onSaved()
                }
            }.onFailure { error ->
                if (BillingLogger.isEnabled) {
                    BillingLogger.logger.log(Level.SEVERE, "ReportApi. Sending failed: ${error.message}")
                }
            }
        }
}
