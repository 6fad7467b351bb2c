/*
 * OkHttp interceptor that adds the stored euid as a request header, only for hosts ending in the
 * configured domain suffix; requests to other hosts pass through unchanged.
 */
package app.network

import identification.Identification
import identification.IdentificationInfo
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that sets x-easy-euid header in requests.
 */
internal class EuidRequestInterceptor : Interceptor {

    private val euidStorage: IdentificationInfo = Identification.getInstance()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The suffix is matched as plain text, so subdomains ending in it get the header too.
        if (request.url.host.endsWith("studio.example")) {
            val requestBuilder = request.newBuilder()
            val euid = euidStorage.euid
            // A null or empty euid sends the request without the header.
            if (!euid.isNullOrEmpty()) {
                requestBuilder.header("x-easy-euid", euid)
            }
            request = requestBuilder.build()
        }
        return chain.proceed(request)
    }
}
