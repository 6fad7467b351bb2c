package app.billing.wrapper

import android.app.Application
import app.billing.coroutines.BillingScope
import app.billing2.BillingSettings
import app.network.ConnectionManager
import app.web.purchase.BillingRequestManager
import billing.connection.BillingSetupListener
import billing.connection.EndConnectionOnCancel
import billing.consume.ConsumeApiImpl
import billing.purchase.PurchaseFlowApiImpl
import billing.purchase2.PurchaseValidator
import billing2.BillingEvent
import app.billing.restore.RestoreApiImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import consent4.ConsentManager
import identification.Identification
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import productdetails.ProductDetailsApiImpl

/**
 * The billing manager's parts over one Play Billing client: the connection, which starts at once,
 * the product, purchase, consume and restore calls (each waits for the connection), the stored
 * purchases, the purchase check against the app's licence key, the report of purchases to the
 * server and the events the Unity plugin sends on.
 */
internal class BillingWrapper(
    application: Application,
    jwtRubberon: String,
    purchasesUpdatedListener: PurchasesUpdatedListener,
) {
    val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(purchasesUpdatedListener)
        .build()

    private val clientProvider = CompletableDeferred<BillingClient>()

    val settings = BillingSettings(application)

    /** The stored purchases; every change is sent on to Unity. */
    val purchaseState get() = settings

    val eventFlow = MutableSharedFlow<BillingEvent>()

    val events: Flow<BillingEvent> = eventFlow.asSharedFlow()

    val verifier: (Purchase) -> Boolean = PurchaseValidator(application, jwtRubberon)::isPurchaseValid

    val productDetailsApi = ProductDetailsApiImpl(settings, clientProvider)

    val purchaseFlowApi = PurchaseFlowApiImpl(clientProvider, productDetailsApi, eventFlow)

    val consumeApi = ConsumeApiImpl(settings, clientProvider, eventFlow)

    val restoreApi = RestoreApiImpl(clientProvider)

    val requestManager = BillingRequestManager(
        application,
        ConnectionManager.getInstance(application),
        settings,
        Identification.getInstance(application),
        ConsentManager.getInstance()
    )

    /** Connects the client; a failed setup fails every call that waits for it. */
    val connectionJob: Job = BillingScope.scope.launch {
        runCatching {
            suspendCancellableCoroutine<BillingClient> { continuation ->
                continuation.invokeOnCancellation(EndConnectionOnCancel(billingClient))
                billingClient.startConnection(BillingSetupListener(continuation, billingClient))
            }
        }.fold(clientProvider::complete, clientProvider::completeExceptionally)
    }
}
