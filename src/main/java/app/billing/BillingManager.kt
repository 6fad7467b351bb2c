/*
 * Connects the Play Billing client to the app. It builds a BillingWrapper with itself as the
 * purchases-updated listener, starts a consent job at construction, and forwards purchase-flow,
 * consume and product-detail calls to the wrapper's APIs. Purchases arrive either from
 * refreshPurchases querying everything or from the client calling onPurchasesUpdated. Both paths
 * run each purchase through billingWrapper.verifier, acknowledge the verified ones in the
 * PURCHASED state and launch PurchasesSaveLambda on BillingScope.scope, while events go out on
 * billingWrapper.eventFlow.
 */
package app.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import androidx.annotation.MainThread
import acknowledge.AcknowledgedLogSuspend
import acknowledge.AcknowledgeErrorSuspend
import app.billing.coroutines.BillingScope
import app.billing.logging.BillingLog
import app.billing.wrapper.BillingWrapper
import app.billing2.PurchasesSaveLambda
import consent4.ConsentManager
import app.core.CoreManager
import app.coroutines.CoroutineConfig
import billing2.BillingErrorResultEvent
import billing2.PurchaseRestoreEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("CheckResult")
class BillingManager(
    application: Application,
    jwtRubberon: String,
    params: LinkedHashMap<String, Any?>,
) : BillingEventSink, PurchasesUpdatedListener {


//region Init
    val consentManager = ConsentManager.getInstance()
    val coreManager = CoreManager.getInstance()

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings. The handler is stored
     * under the CoroutineExceptionHandler key, which is where coroutines look for it, so their
     * uncaught exceptions get logged.
     */
    internal val scope = CoroutineScope(
        SupervisorJob() +
            CoroutineConfig.dispatcher +
            BillingExceptionHandler(CoroutineExceptionHandler)
    )
    /**
     * Constructor params are copied into the wrapper's settings here; a later publishProperties
     * call replaces entries that have the same key.
     */
    internal val billingWrapper = BillingWrapper(
        application = application,
        jwtRubberon = jwtRubberon,
        purchasesUpdatedListener = this
    ).apply {
        settings.properties.putAll(params)
    }

    /**
     * Property initialisers run in declaration order before this block, so the consent job
     * receives a manager whose scope and billingWrapper are already set. The job runs on
     * BillingScope.scope, not on scope.
     */
    init {
        BillingScope.scope.launch { BillingConsentJob(this@BillingManager).run() }
    }

    /** The product types as the Unity plugin reads them: product id to "inapp" or "subs". */
    constructor(application: Application, jwtRubberon: String, params: Map<String, String>) :
        this(application, jwtRubberon, LinkedHashMap<String, Any?>(params))

    /** The consent flow and the application's state, which the consent job waits on and follows. */
    internal val consentApi get() = consentManager
    internal val statusProvider get() = coreManager

    /**
     * Delegates to the companion version, which cancels the children of scope but leaves scope
     * itself usable.
     */
    fun cancelJobs() = cancelJobs(this)
//endregion

//region Core Subclasses

    fun publishProperties(params: Map<String, String>) = publishProperties(LinkedHashMap<String, Any?>(params))

    /**
     * The two-argument launchFlow only forwards to launchFlowForProduct; no offer id is involved.
     */
    override suspend fun launchFlow(activity: Activity, productId: String) = launchFlowForProduct(activity, productId)

    /**
     * Consumes an in-app product and then refreshes the purchases.
     */
    override suspend fun consumeProduct(sku: String) {
        billingWrapper.consumeApi.consumeProduct(sku)
        // Runs only after consumption returns normally; if consumeProduct throws, the purchases
        // are not refreshed and the exception goes to the caller.
        refreshPurchases()
    }

    /**
     * Queries the product details for the given product ids.
     */
    override suspend fun getProductDetails(productIds: List<String>): List<ProductDetails> {
        return billingWrapper.productDetailsApi.getProductDetails(productIds)
    }

    override fun publishProperties(params: LinkedHashMap<String, Any?>) {
        billingWrapper.settings.properties.putAll(params)
    }

    /**
     * Launches the purchase flow for a product and offer.
     */
    override suspend fun launchFlow(activity: Activity, baseProductId: String, offerId: String) {
        billingWrapper.purchaseFlowApi.launchFlow(activity, baseProductId, offerId)
    }

    /**
     * Launches the purchase flow for a product id only.
     */
    override suspend fun launchFlowForProduct(activity: Activity, productId: String) {
        billingWrapper.purchaseFlowApi.launchFlowForProduct(activity, productId)
    }
//endregion

//region Purchases
    /**
     * Acknowledges the given purchases.
     */
    private fun acknowledgePurchases(purchaseList: List<Purchase>) {
        val billingClient = billingWrapper.billingClient
        if (purchaseList.isNotEmpty()) {
            with(BillingLog.log) {
                if (enabled) logger.log(Level.INFO, "Acknowledge Purchases: $purchaseList")
            }
            // A cold flow collected in its own coroutine on BillingScope.scope, so this method
            // returns before any acknowledgement is sent. The filter drops every purchase not in
            // the PURCHASED state, such as pending ones. Because catch sits after acknowledge and
            // the logging, the first exception ends the flow and the rest of the list is not
            // acknowledged.
            purchaseList
                .asFlow()
                .filter {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED
                }
                .map {
                    AcknowledgeParams.invoke(it.purchaseToken)
                }
                .map { billingClient.acknowledge(it) }
                .onEach { AcknowledgedLogSuspend(it) }
                .catch { AcknowledgeErrorSuspend(it) }
                .launchIn(BillingScope.scope)
        }
    }


    /**
     * Queries all purchases, verifies them, acknowledges the valid ones and stores them.
     */
    internal suspend fun refreshPurchases() {
        // runCatching wraps only the query: a query failure reaches onFailure and is logged as
        // SEVERE, while exceptions thrown inside the onSuccess block propagate to the caller.
        runCatching { billingWrapper.restoreApi.queryAllPurchases() }
            .onSuccess { list ->
                withContext(CoroutineConfig.scheduler) {
                    with(BillingLog.log) {
                        if (enabled) logger.log(Level.INFO, "Purchases Restored: purchases[$list]")
                    }
                    // verifier is called once per purchase and only purchases it returns true for
                    // are kept; e.g. three restored purchases with one failing verification leave
                    // two to acknowledge and save.
                    val activePurchases = list.filter { activePurchase ->
                        billingWrapper.verifier(activePurchase).also { verifiedPurchase ->
                            with(BillingLog.log) {
                                if (verifiedPurchase) {
                                    if (enabled) logger.log(Level.INFO, "Got a verified purchase: $activePurchase")
                                } else {
                                    if (enabled) logger.log(Level.WARNING, "Got an invalid purchase: $activePurchase")
                                }
                            }
                        }
                    }
                    // Unlike onPurchasesUpdated, the list saved here is only the verified query
                    // result, with no stored purchases added.
                    acknowledgePurchases(activePurchases)
                    billingWrapper.settings.let { settings ->
                        BillingScope.scope.launch {
                            // The lambda object is invoked with the launched coroutine's scope as
                            // its argument; refreshPurchases does not wait for the save.
                            PurchasesSaveLambda(
                                settings = settings,
                                purchases = activePurchases,
                            )(this)
                        }
                    }
                }
            }
            .onFailure { cause ->
                with(BillingLog.log) {
                    if (enabled) logger.log(Level.SEVERE, cause.message ?: "", cause)
                }
            }
    }

    /**
     * Verifies the updated purchases, acknowledges the valid ones and stores them together
     * with the already stored purchases. A failed result is emitted as an event.
     */
    @MainThread
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        with(BillingLog.log) {
            if (enabled) {
                logger.log(
                    Level.INFO,
                    "Purchases Updated: status[${billingResult.responseCode}], purchases[$purchases]"
                )
            }
        }
        // Any response code other than OK, including a user cancel, skips verification entirely
        // and only emits a failure event carrying that code.
        when (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            true -> {
                val list = mutableListOf<Purchase>()
                // A null purchases list with OK still reaches the save step below, which then
                // stores the existing purchases alone.
                purchases?.forEach { activePurchase ->
                    activePurchase.let { purchase ->
                        billingWrapper.verifier(purchase)
                    }.let { isValid ->
                        when {
                            isValid -> {
                                with(BillingLog.log) {
                                    if (enabled) logger.log(Level.INFO, "Got a verified purchase: $activePurchase")
                                }
                                list.add(activePurchase)
                                // Each verified purchase emits its own finished event in a
                                // separate coroutine, so this main-thread callback never suspends
                                // on the emit.
                                BillingScope.scope.launch {
                                    billingWrapper.eventFlow.emit(
                                        PurchaseRestoreEvent(
                                            "ESPaymentTransactionFinished", activePurchase
                                        )
                                    )
                                }
                            }
                            else -> with(BillingLog.log) {
                                if (enabled) logger.log(Level.WARNING, "Got an invalid purchase: $activePurchase")
                            }
                        }
                    }
                }

                acknowledgePurchases(list)
                // Stored purchases are appended after the newly verified ones, so two verified
                // updates and three stored purchases give a saved list of five, with the new ones
                // first.
                billingWrapper.settings.also { stored ->
                    list.addAll(stored.purchases.value)
                    BillingScope.scope.launch {
                        PurchasesSaveLambda(stored, list)(this)
                    }
                }
            }
            else -> BillingScope.scope.launch {
                billingWrapper.eventFlow.emit(
                    BillingErrorResultEvent(
                        "ESPaymentTransactionFailed",
                        billingResult.responseCode
                    )
                )
            }
        }
    }
//endregion

//region Companion
    companion object {

        /**
         * Cancels the child jobs of the manager's coroutine scope.
         */
        @JvmStatic
        fun cancelJobs(billingManager: BillingManager) {
            billingManager.apply {
                // The children of the scope's Job are cancelled but the Job itself is not, so
                // scope can still launch new coroutines afterwards.
                scope.coroutineContext[Job]?.children?.forEach { it.cancel() }
            }
        }

        /**
         * Shared manager instance.
         */
        @Volatile
        var instance: BillingManager? = null
    }
//endregion
}
