/*
 * Fetches the vendor list over HTTP as an Rx Single source that emits the response language
 * together with the raw JSON body. On subscribe it checks the network, builds a GET request with
 * language and module headers, picks the URL by version, runs the call and reports either the pair
 * or an error through the emitter.
 */
package app.consent.vendorlist

import java.io.IOException
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import app.consent.ConsentServer
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class VendorListDownloader(
    val networkConfig: NetworkConfig,
    val language: String,
    val version: Int,
) : SingleOnSubscribe<Pair<String, String>> {
    @Throws(IOException::class)
    override fun subscribe(emitter: SingleEmitter<Pair<String, String>>) {
        // Without a network no request is made and the Single fails at once.
        if (networkConfig.connectionManager.isNetworkAvailable) {
            val client: OkHttpClient = networkConfig.connectionManager.httpClient
            val builder: Request.Builder =
                Request.Builder().header(
                    "Accept-Language",
                    language,
                ).header(
                    "X-Easy-Module-Ver",
                    "5.22.0",
                ).header(
                    "X-Easy-Module-Type",
                    "streamB",
                )
            val url: HttpUrl
            // A version above 0 asks for that version with ?v=; 0 or less asks without it.
            if (version > 0) {
                val baseUrl = ConsentServer.url
                url = "$baseUrl/api/v3/vendor_list?v=$version".toHttpUrl()
            } else {
                val baseUrl = ConsentServer.url
                url = "$baseUrl/api/v3/vendor_list".toHttpUrl()
            }
            // The call runs synchronously on the subscribing thread, and use closes the response
            // even when an exception escapes.
            client.newCall(builder.url(url).get().build()).execute().use { res ->
                try {
                    if (res.isSuccessful) {
                        // A null or empty body falls through to the elvis below and fails with an
                        // empty-body error.
                        res.body?.string()?.takeIf { it.isNotEmpty() }?.let {
                            // Only checks that the body is valid JSON
                            JSONObject(it)

                            // The server's language header wins. Without it, the requested
                            // language is cut at the first '-' and lowercased, so "de-AT" yields
                            // "de".
                            val language =
                                res.header("X-Easy-Consent-Language")
                                    ?.takeIf(String::isNotEmpty)
                                    ?: this.language.substringBefore('-').lowercase(Locale.ROOT)
                            if (language.isEmpty()) throw Exception("Error: language code must not be empty!")
                            emitter.onSuccess(
                                Pair(
                                    language, it,
                                )
                            )
                        } ?: throw Exception("Empty response body")
                    } else {
                        throw IllegalArgumentException("Unsuccessful response: ${res.code}")
                    }
                } catch (e: Exception) {
                    // Errors reach only an emitter that is still subscribed; once the Single is
                    // disposed, they are dropped.
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                }
            }
        } else emitter.onError(Exception("Network not available"))
    }
}
