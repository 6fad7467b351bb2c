package app.tracking

import app.network.RequestResult
import okhttp3.OkHttpClient
import okhttp3.Request
import promo.cache.saveResponse

/**
 * Downloads campaign resources. The urls come from the cross-promo config, so nothing is fetched
 * while no config server is set.
 */
internal class TrackingApi(private val client: OkHttpClient) {

    /** Blocking; callers run it on the IO dispatcher. */
    fun send(request: TrackingRequest): RequestResult = try {
        client.newCall(Request.Builder().url(request.url).build()).execute().use { response ->
            val body = response.body
            if (response.isSuccessful && body != null) {
                body.saveResponse(request.file)
                RequestResult.Success
            } else {
                RequestResult.Error(response.code, response.message)
            }
        }
    } catch (e: java.lang.Exception) {
        RequestResult.Exception(e)
    }
}
