package app.web.purchase

import billing.BillingPurchase
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.request.BaseRequest
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.device.DeviceInfo2
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts all given purchases in one JSON object together with the device info, and the suspend call
 * resumes through ResponseCallback.
 */
internal class PurchaseRequest(
    client: OkHttpClient,
    url: String,
    purchaseInfoSerializer: PurchaseInfoSerializer,
    val deviceInfoSerializer: DeviceInfoSerializer
) : BaseRequest(client, url) {

    /**
     * Built once per request object and reused for every send. serializeNulls keeps null fields as
     * explicit JSON nulls instead of dropping them.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(BillingPurchase::class.java, purchaseInfoSerializer)
        .serializeNulls()
        .create()

    /**
     * Sends purchase data to the server.
     */
    suspend fun sendPurchases(purchases: List<BillingPurchase>): Unit =
        suspendCancellableCoroutine { cont ->
            val request = GsonBuilder()
                .registerTypeAdapter(DeviceInfo2::class.java, deviceInfoSerializer)
                .serializeNulls()
                .create()
                // create json from DeviceInfo by Gson adapter
                .toJsonTree(deviceInfoSerializer.deviceInfo)
                .asJsonObject
                // add list of purchases to request
                .apply {
                    // The purchase list sits under the "purchases" key next to the device-info
                    // fields, and an empty list is still sent as [].
                    add("purchases", gson.toJsonTree(purchases))
                }
                .toString()
                // Create HTTP request
                .let { json ->
                    json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                        .let { body -> createPostRequest(body) }
                }

            // Run HTTP request.
            // We send multiple purchases at a time together with the device info.
            client
                .newCall(request)
                .enqueue(ResponseCallback(cont))
        }
}
