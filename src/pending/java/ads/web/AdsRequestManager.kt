/*
 * Sends HTTP requests on the IO dispatcher through a lazily built OkHttpClient and returns a
 * RequestResult instead of throwing.
 */
package ads.web

import ads.logging.AdsLog
import app.network.ConnectionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import requests.HttpRequest
import requests.RequestResult
import java.net.ConnectException
import java.util.logging.Level

internal class AdsRequestManager(
    val connectionManager: ConnectionInfo
) {

     /**
      * Created on the first request that passes the connectivity check; later requests reuse the
      * same client.
      */
     val client: Lazy<OkHttpClient> = lazy {
         OkHttpClient.Builder()
             .setupInternal()
             .build()
     }

    suspend fun <T> sendRequest(request: HttpRequest<T>): RequestResult<T> = withContext(Dispatchers.IO) {
        // With no network, logs only when AdsLog's logger is enabled and returns a
        // ConnectException result.
        if (!connectionManager.isNetworkAvailable()) {
            val logger = AdsLog.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.SEVERE, "Can't process request: no connection")
            }
            return@withContext RequestResult.Exception(ConnectException())
        }
        // Any Throwable from send, including one from creating the lazy client, becomes
        // RequestResult.Exception.
        runCatching {
            request.send(client.value)
        }.getOrElse { RequestResult.Exception(it) }
    }
}
