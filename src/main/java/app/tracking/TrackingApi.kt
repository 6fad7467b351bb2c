package app.tracking

import app.network.RequestResult
import app.network.ConnectionInfo
import okhttp3.Request
import promo.cache.saveResponse

/**
 * Downloads campaign resources. The urls come from the cross-promo config, so nothing is fetched
 * while no config server is set.
 */
internal class TrackingApi(private val connection: ConnectionInfo) {

    /** Blocking; callers run it on the IO dispatcher. */
    fun send(request: TrackingRequest): RequestResult = try {
        connection.httpClient.newCall(Request.Builder().url(request.url).build()).execute().use { response ->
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
