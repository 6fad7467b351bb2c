/*
 * Gathers what purchase reporting needs: the shared HTTP client, device and purchase serializers,
 * the validator URL and billing settings. It starts reporting in a caller-supplied scope.
 */
package app.web.purchase

import android.app.Application
import app.billing2.BillingSettings
import app.device.DeviceInfo2
import app.network.ConnectionDependencies
import app.network.ConnectionManager
import app.util.isDebuggable
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.utils.DeviceInfoSerializer
import consent4.ConsentManager
import identification.Identification
import okhttp3.OkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BillingRequestManager(
    application: Application,
    connectionManager: ConnectionManager,
    repository: BillingSettings,
    id: Identification,
    cm: ConsentManager
) : ConnectionDependencies(application, connectionManager) {

    val httpClient: OkHttpClient = connectionManager.httpClient

    val deviceInfoSerializer = DeviceInfoSerializer(DeviceInfo2(application))
    val purchaseSerializer = PurchaseInfoSerializer()
    /**
     * Debuggable builds post to the test validator; release builds use the production one.
     */
    val validatorUrl = if (application.isDebuggable) {
        PurchaseServer.testValidatorUrl
    } else {
        PurchaseServer.validatorUrl
    }

    /**
     * Re-exposes the constructor's billing settings as a public property.
     */
    val repository = repository

    /** Reports, in [scope], each batch of purchases not yet reported. */
    fun observeUnsentAndReport(scope: CoroutineScope) {
        // Inside the new coroutine `this` is the CoroutineScope, so this resolves to the
        // same-named function taking this manager. The caller returns at once.
        scope.launch { this.observeUnsentAndReport(this@BillingRequestManager) }
    }
}
