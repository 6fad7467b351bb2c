/*
 * Once consent completes, watches a status flow and switches billing work on or off. Each status
 * 100 or 101 cancels the manager's jobs first. Status 101 also starts a connection wait in the
 * manager scope and the observation of unsent reports.
 */
package app.billing

import billing4.BillingLogger
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

internal class BillingConsentJob(
    private val manager: BillingManager,
) {

    suspend fun run() {
        BillingLogger.atFine {
            log {
                "wait for consent flow completed.."
            }
        }
        // Nothing below runs until this completion signal arrives.
        manager.consentApi.consentFlowCompletion().await()

        // collect suspends run for as long as the status flow keeps emitting.
        manager.statusProvider.statusFlow().asFlow(true).collect {
            when (it) {
                100 -> {
                    manager.cancelJobs()
                }
                101 -> {
                    manager.cancelJobs()

                    // This launch does not block collect; its errors are logged instead of ending
                    // the collection.
                    manager.scope.launch {
                        try {
                            manager.billingWrapper.connectionJob.join()
                            // As a child job, refreshPurchases does not hold back the ready log.
                            launch {
                                manager.refreshPurchases()
                            }
                            BillingLogger.atFine { log { "billingClient Ready" } }
                        } catch (e: Throwable) {
                            BillingLogger.atWarning {
                                withCause(e)
                                log { "billingClient init error" }
                            }
                        }
                    }
                    // Observing starts at once, without waiting for the connection job.
                    try {
                        manager.billingWrapper.requestManager.observeUnsentAndReport(manager.scope)
                    } catch (e: Throwable) {
                        // Failures to start observing are ignored.
                    }

                }
                else -> {
                }
            }
        }
    }
}
