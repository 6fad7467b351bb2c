/*
 * Builds and sends one consent upload to the consent server as an RxJava Single source. When
 * subscribed, it checks that the network is up, sets the identity, session and module headers,
 * adds the GPP SID header when one is given, serializes the payload to JSON with Gson and POSTs it
 * synchronously. Any exception thrown along the way, including a missing network or a malformed
 * server URL, reaches the subscriber as an error. The raw Response goes to the subscriber on
 * success, so the caller must check its status and close it.
 */
package app.consent.sync

import app.consent.ConsentServer
import com.lorrafen.consent2.sync.dto.ConsentPayload
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class ApplyConsentRequest(
    val client: SyncDependencies,
    val installationId: String,
    val advertisingId: String,
    val eaId: String,
    val sessionId: Int,
    val payload: ConsentPayload,
    val gppSid: String
) : SingleOnSubscribe<Response> {

    override fun subscribe(callback: SingleEmitter<Response>) {
        runCatching {
            // Failing fast here means no request is built or sent, and the subscriber gets this
            // exception through onFailure like any other error.
            if (!client.connectionManager.isNetworkAvailable) throw Exception("Network not available")
            // execute() is synchronous, so subscribe() blocks the calling thread until the call finishes.
            client.connectionManager.httpClient
                .newCall(
                    Request.Builder()
                        .header(headerInstallationId, installationId)
                        .header(headerIsId, advertisingId)
                        .header(headerEaId, eaId)
                        .header(headerModuleVer, moduleVersion)
                        .header(headerModuleType, moduleType)
                        .header(headerSessionId, sessionId.toString())
                        .apply {
                            // An empty GPP SID leaves the header out entirely rather than sending
                            // it with an empty value.
                            if (gppSid.isNotEmpty()) header(headerGppSid, gppSid)
                        }
                        .url(
                            ConsentServer.url
                                .plus(pathApply)
                                .toHttpUrl()
                        )
                        .post(
                            client.gson.toJson(payload, ConsentPayload::class.java).toRequestBody(jsonMediaType)
                        )
                        .build()
                )
                .execute()
        }
            .onSuccess {
                // The response is passed on whatever its HTTP status, so a 4xx or 5xx still counts
                // as success here; the caller checks the status and closes the body.
                callback.onSuccess(it)
            }
            .onFailure {
                // runCatching catches every Throwable from building or executing the call, so the
                // emitter always ends with a result or an error.
                callback.onError(it)
            }
    }


    companion object {

        private const val headerInstallationId = "X-Easy-Installation-Id"
        private const val headerIsId = "X-Easy-Advertising-Id"
        private const val headerEaId = "X-Easy-Eaid"
        private const val headerModuleVer = "X-Easy-Module-Ver"
        private const val headerModuleType = "X-Easy-Module-Type"
        private const val headerSessionId = "X-Easy-Session"
        private const val headerGppSid = "X-Easy-IABGPP-GppSID"
        private const val moduleVersion = "5.22.0"
        private const val moduleType = "streamB"
        private const val pathApply = "/api/v3/applies"

        private val jsonMediaType = "application/json".toMediaTypeOrNull()

    }

}
