/*
 * Sends a DELETE request to the consent server's device endpoint, identifying the device by the ad
 * unit id and euid headers taken from Identification. The call runs synchronously through the
 * ConnectionManager's OkHttp client and closes the response without reading it. runCatching wraps
 * everything, so a failure in identification, url parsing or the network is swallowed and the
 * function returns normally.
 */
package app.stopapp

import android.content.Context
import consent3.ConsentModule
import identification.Identification
import app.network.ConnectionManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import app.consent.ConsentServer
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal suspend fun sendDeleteMyDataRequest(scope: CoroutineScope, context: Context) {
    // The Result is discarded, so callers cannot tell whether the request was sent or what status
    // came back.
    runCatching {
        val identification = Identification.getInstance()
        val adUnitId = identification.adUnitId
        val euid = identification.euid
        with(ConnectionManager.getInstance(context)) {
            val logger = ConsentModule.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.INFO, "[StopAppManager] Send delete my data request.")
            }
            // execute blocks the calling thread, and nothing here switches dispatcher.
            httpClient
                .newCall(
                    Request.Builder()
                        .url(
                            // The consent module's server setting; empty, the url fails to parse
                            // and nothing is sent.
                            (ConsentServer.url + "/api/v1/device")
                                .toHttpUrl()
                        )
                        .header("x-easy-eaid", adUnitId)
                        .header("x-easy-euid", euid)
                        .delete()
                        .build()
                )
                .execute()
                .close()
        }
    }
}

/**
 * [sendDeleteMyDataRequest] in a scope of its own, in the form the stop-app manager calls it.
 */
@Suppress("FunctionName")
internal suspend fun SendDeleteMyDataRequestCoroutine(context: Context) = coroutineScope {
    sendDeleteMyDataRequest(this, context)
}
