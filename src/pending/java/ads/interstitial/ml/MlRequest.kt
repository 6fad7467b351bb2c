/*
 * Builds and sends one uncached JSON POST that carries ML events and extra parameter sections,
 * then maps the HTTP status to a RequestResult. exec sets the URL and headers and fills a
 * "payload" object from events. Each extraParams callback then adds its own top-level section to
 * the same root object before the body is posted.
 */
package ads.interstitial.ml

import ads.web.GsonResponseCallback
import com.google.gson.JsonObject
import http.HttpRequest
import http.RequestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class MlRequest(
    val url: String,
    val easyAppId: String,
    val euid: String,
    val events: List<Pair<String, Int>>,
    val extraParams: Iterable<GsonResponseCallback>
) : HttpRequest<Unit> {

    /**
     * FORCE_NETWORK makes OkHttp bypass the cache, so every call reaches the server.
     */
    val cacheControl: CacheControl = CacheControl.FORCE_NETWORK

    override suspend fun exec(client: OkHttpClient): RequestResult<Unit> =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()

            request
                .url(url)
                .header("x-easy-eaid", easyAppId)
                .header("x-easy-euid", euid)
                .cacheControl(cacheControl)

            val json = JsonObject().apply {
                add("payload", JsonObject().apply {
                    events.forEach { (key, value) ->
                        l(value, key)
                    }
                })
                // Callbacks write to the root in iteration order. With externalIds followed by
                // deviceParams, the body gets "external_ids", "sys" and "device" next to
                // "payload". A later key that matches an earlier one overwrites it.
                extraParams.forEach {
                    it.onResponse(this)
                }
            }
            val body = json.toString().toRequestBody("application/json".toMediaType())
            request.post(body)

            val call = client.newCall(request.build())
            // execute blocks, which is why this runs on the IO dispatcher; exceptions it throws
            // are not caught here and pass to the caller of exec.
            val response = call.execute()
            try {
                // isSuccessful covers codes 200–299, so a 404 becomes Error(404, message).
                if (response.isSuccessful) {
                    RequestResult.Success(response.code, Unit)
                } else {
                    RequestResult.Error(response.code, response.message)
                }
            } finally {
                // Closes the body in both branches so the connection is released, even though the
                // body is never read.
                response.body?.close()
            }
        }
}
