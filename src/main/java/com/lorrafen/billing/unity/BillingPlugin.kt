/*
 * Connects Unity-side calls to the shared Billing instance: each entry point parses its string
 * parameters with UnityParams, then works through BillingManager and reports back by sending
 * BillingUnityMessage objects. EasyStoreInit must run first, because it creates Billing.instance
 * and subscribes to purchase updates and billing events, which are forwarded to Unity as they
 * arrive. The other entry points read the instance through the lazy billingManager, and most run
 * their work on BillingScope.scope, switching to UnityDispatchers.single when they send results or
 * failures.
 */
package com.lorrafen.billing.unity

import android.app.Application
import billing.Billing
import app.billing.BillingManager
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnityParams
import com.lorrafen.unity.UnityReflection
import billing3.BillingException
import billing2.BillingErrorEvent
import billing2.BillingEvent
import billing2.PurchaseEvent
import java.util.logging.Level
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.BillingLog
import scope.BillingScope

@UnityCallable
object BillingPlugin {

    /**
     * Resolved on first use; requireNotNull throws IllegalArgumentException if EasyStoreInit has
     * not yet created the instance, and a failed lookup is tried again on the next access.
     */
    private val billingManager: BillingManager by lazy { requireNotNull(Billing.instance) }

    @JvmStatic
    @UnityCallable
    fun EasyStoreInit(params: String) {
        val data = UnityParams.parse(params, "couldn't parse init params")
        // The log level changes only when the "logs" key is present, so leaving it out keeps the
        // current level.
        if (data.has("logs")) {
            BillingLog.setLevel(if (data.getBoolean("logs")) Level.ALL else Level.OFF)
        }

        val activity = UnityReflection.getUnityActivity()
        val billing: Billing
        if (activity != null) {
            val applicationContext = activity.applicationContext
            val appKey = data.getString("appKey")
            val mapTypes = buildProductTypeMap(data)
            // Creates the shared Billing instance only once, even when called from several threads
            if (Billing.instance == null) {
                synchronized(Billing::class.java) {
                    if (Billing.instance == null) {
                        if (BillingLog.isEnabled) {
                            BillingLog.logger.log(Level.INFO, "[Initialize] called")
                        }
                        // Billing takes an Application, so the context is cast from the activity's
                        // application context.
                        val application = applicationContext.applicationContext as Application
                        Billing.instance = Billing(application, appKey, mapTypes)
                        if (BillingLog.isEnabled) {
                            BillingLog.logger.log(Level.INFO, "[Initialize] completed")
                        }
                    }
                }
            }
            billing = requireNotNull(Billing.instance)
        } else {
            if (BillingLog.isEnabled) {
                BillingLog.logger.log(Level.SEVERE, "Could not init billing because UnityActivity doesn't exist")
            }
            // Without an activity, initialization can still go on if an earlier call created the
            // instance; otherwise the method returns without subscribing to anything.
            billing = try {
                requireNotNull(Billing.instance)
            } catch (e: Exception) {
                return
            }
        }

        // Every call that reaches this point launches two more collectors on BillingScope.scope,
        // so calling init twice forwards each update twice.
        billing.billingWrapper.purchaseState.updates
            .asSharedFlow()
            .onEach {
                // A failure to build or send one message is logged and swallowed, so the collector
                // keeps running for later updates.
                runCatching {
                    BillingUnityMessage("ESUpdateTransactionsFinished")
                        .putPurchases("purchases", it)
                        .send()
                }.onFailure { throwable ->
                    if (BillingLog.isEnabled) {
                        val message = throwable.message.orEmpty()
                        BillingLog.logger.log(Level.SEVERE, message, throwable)
                    }
                }
            }
            .launchIn(BillingScope.scope)

        // Any BillingEvent is turned into a message by eventToUnityMessage, so purchase events and
        // other events share this single collector.
        billing.billingWrapper.events
            .flowOn(UnityDispatchers.single)
            .onEach { event ->
                runCatching {
                    eventToUnityMessage(event).send()
                }.onFailure { throwable ->
                    if (BillingLog.isEnabled) {
                        val message = throwable.message.orEmpty()
                        BillingLog.logger.log(Level.SEVERE, message, throwable)
                    }
                }
            }
            .launchIn(BillingScope.scope)
    }

    @JvmStatic
    @UnityCallable
    fun EasyStoreAddProducts(params: String) {
        val data = UnityParams.parse(params, "couldn't parse addProducts params")
        val typedSkus = buildProductTypeMap(data)
        // Products are classified by buildProductTypeMap in the same way as at init, so the same
        // parameter keys apply.
        billingManager.publishProperties(typedSkus)
    }

    @JvmStatic
    @UnityCallable
    fun EasyStoreLoad(params: String) {
        val data = UnityParams.parse(params, "couldn't parse getProductInfo params")

        BillingScope.scope.launch {
            // Any exception from reading productIds or fetching details is carried into onFailure
            // and reported as an ESProductsRequestFailed error event, not thrown to the caller.
            runCatching {
                val products = data.getStringArray("productIds")
                billingManager.getProductDetails(products)
            }.mapCatching { skuDetailsList ->
                BillingUnityMessage("ESProductsRequestFinished")
                    .putProducts("products", skuDetailsList)
            }.onSuccess {
                // Both the success and the failure message are sent on UnityDispatchers.single,
                // off the coroutine's own dispatcher.
                withContext(UnityDispatchers.single) {
                    it.send()
                }
            }.onFailure { throwable ->
                withContext(UnityDispatchers.single) {
                    eventToUnityMessage(
                        BillingErrorEvent(
                            "ESProductsRequestFailed",
                            BillingException.fromThrowable(throwable)
                        )
                    ).send()
                }
            }
        }
    }

    @JvmStatic
    @UnityCallable
    fun EasyStoreConsume(params: String) {
        val data = UnityParams.parse(params, "couldn't parse consume params")

        BillingScope.scope.launch {
            // Failures here are swallowed by runCatching, and nothing is sent to Unity on either
            // success or failure.
            runCatching {
                val productId = data.getString("productId")
                billingManager.consumeProduct(productId)
            }
        }
    }

    @JvmStatic
    @UnityCallable
    fun EasyStoreBuy(params: String) {
        val data = UnityParams.parse(params, "couldn't parse buy params")

        // The activity is checked before anything is launched, because both purchase-flow calls
        // need it.
        val activity = UnityReflection.getUnityActivity()
        if (activity == null) {
            if (BillingLog.isEnabled) {
                BillingLog.logger.log(Level.SEVERE, "Could not buy because UnityActivity doesn't exist")
            }
            return
        }

        // Both values are read before the coroutine starts, so a read that throws reaches the
        // caller and does not become ESBuyFailed.
        val offerToken = data.getString("offerToken")
        val productId = data.getString("productId")
        BillingScope.scope.launch {
            runCatching {
                // A non-empty offerToken selects the offer-specific flow, and an empty one falls
                // back to launchFlowForProduct with the product id alone.
                if (offerToken.isNotEmpty()) {
                    if (BillingLog.isEnabled) {
                        BillingLog.logger.log(Level.FINE, "[Unity] launching billing flow with offer token")
                    }
                    billingManager.launchFlow(activity, productId, offerToken)
                } else {
                    if (BillingLog.isEnabled) {
                        BillingLog.logger.log(Level.FINE, "[Unity] launching billing flow")
                    }
                    billingManager.launchFlowForProduct(activity, productId)
                }
            }.onFailure { throwable ->
                withContext(UnityDispatchers.single) {
                    // The ESBuyFailed message carries no details, so the cause shows up only in
                    // the warning log below.
                    BillingUnityMessage("ESBuyFailed").send()
                }
                if (BillingLog.isEnabled) {
                    BillingLog.logger.log(
                        Level.WARNING,
                        "[Unity] error during purchase flow: ${throwable.stackTraceToString()}"
                    )
                }
            }
        }
    }

    @JvmStatic
    @UnityCallable
    fun GetModuleVersion(): String {
        return "5.22.0-streamB"
    }

    /**
     * Maps every product id found in the parameters to its product type.
     *
     * @param params incoming parameters with product identification strings.
     * @return map of product id to product type.
     */
    private fun buildProductTypeMap(params: UnityParams): Map<String, String> {
        // Ids under "consumable" and "nonconsumable" both map to "inapp", so duplicates across the
        // two lists collapse into one entry.
        val inapp = listOf("consumable", "nonconsumable")
            .filter(params::has)
            .flatMap { params.getStringArray(it) }
            .associateBy({ it }, { "inapp" })
        val subs = listOf("subs")
            .filter(params::has)
            .flatMap { params.getStringArray(it) }
            .associateBy({ it }, { "subs" })
        // On a key clash the subs map wins: consumable ["a"] with subs ["a","b"] gives {a=subs,
        // b=subs}.
        return inapp + subs
    }

    private fun eventToUnityMessage(event: BillingEvent): UnityMessage {
        // A PurchaseEvent sends its single purchase under the "purchases" key, while any other
        // event sends its params map as it stands.
        return if (event is PurchaseEvent) {
            BillingUnityMessage(event.name).putPurchase("purchases", event.purchase)
        } else {
            BillingUnityMessage(event.name).put(event.params)
        }
    }
}
