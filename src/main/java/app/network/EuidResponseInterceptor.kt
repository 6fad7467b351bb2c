/*
 * OkHttp interceptor that, after the request has run, stores any euid header returned by hosts
 * ending in the domain suffix, supplying the value the request interceptor sends later.
 */
package app.network

import identification.Identification
import identification.IdentificationInfo
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that parses x-easy-euid header from the response.
 */
internal class EuidResponseInterceptor : Interceptor {

    private val euidStorage: IdentificationInfo = Identification.getInstance()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The host comes from response.request, the request actually sent, which after redirects
        // can differ from the one passed in.
        if (response.request.url.host.endsWith("studio.example")) {
            val euid = response.header("x-easy-euid")
            if (euid != null) {
                euidStorage.setEuid(euid)
            }
        }
        return response
    }
}
