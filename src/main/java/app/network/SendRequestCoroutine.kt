/*
 * Runs one blocking OkHttp call on the IO dispatcher and returns what the caller's handler makes
 * of the response and its body text. The caller supplies a builder block for the request.
 * Availability is checked first, and non-success codes become exceptions. Every failure is logged
 * when the web module is enabled and then rethrown to the caller.
 */
package app.network

import app.web.WebModule.Companion.WEB_MODULE
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response

internal suspend fun <T> ConnectionInfo.sendRequest(
    request: Request.Builder.() -> Unit,
    responseHandler: (Response, String) -> T
): T = withContext(Dispatchers.IO) {
    suspendCancellableCoroutine { continuation ->
        val httpClient = this@sendRequest.httpClient
        val call = httpClient.newCall(Request.Builder().apply(request).build())
        // Cancelling the coroutine cancels the HTTP call, so a blocked execute stops instead of
        // holding the IO thread.
        continuation.invokeOnCancellation {
            call.cancel()
        }
        try {
            if (!isNetworkAvailable) {
                throw Exception("Network is not available")
            }
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    // The message falls back to the body text when the status message is empty, as
                    // with HTTP/2 responses.
                    throw Exception(
                        "Response{code=${response.code}, " +
                                "message=${response.message.ifEmpty { response.body?.string() }}}"
                    )
                }
                // A missing body reaches the handler as an empty string; exceptions from the
                // handler go through the same catch and logging.
                val data = responseHandler(response, response.body?.string() ?: "")
                if (continuation.isActive) {
                    continuation.resume(data)
                }
            }
        } catch (e: Exception) {
            if (WEB_MODULE.isEnabled) {
                WEB_MODULE.logger.log(Level.SEVERE, "Request error: ${e.message}")
            }
            continuation.resumeWithException(e)
        } finally {
            // Runs on success and failure alike; cancelling a call that has already finished has
            // no effect.
            call.cancel()
        }
    }
}
