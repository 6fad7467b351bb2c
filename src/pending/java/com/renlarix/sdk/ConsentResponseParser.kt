/*
 * Handles one of two inputs. When int is 0, parsed ad markup goes to
 * AdController.handleParsedMarkup. Otherwise an HTTP response is turned into a map of the entries
 * under the "consent_ads" key of its JSON body. Failures surface as exceptions that carry the
 * status line or the raw body text.
 */
package com.renlarix.sdk

import com.renlarix.sdk.internal.repository.ParsedAdMarkupResponse
import okhttp3.Response
import org.json.JSONObject

class ConsentResponseParser(
    @JvmField val can: Any?,
    @JvmField val int: Int,
) : Function1<Any?, Any?> {
    override fun invoke(response: Any?): Any? {
        return when (int) {
            0 -> AdController.handleParsedMarkup(can as AdController, response as ParsedAdMarkupResponse)
            else -> {
                val httpResponse = response as Response

                if (!httpResponse.isSuccessful) {
                    // A status outside 200..299 throws before the body is read; for example, a 404
                    // gives "Response{code=404, message=...}".
                    throw Exception("Response{code=${httpResponse.code}, message=${httpResponse.message}}")
                }

                val jsonString = httpResponse.body?.string().orEmpty()

                try {
                    // Copies the "consent_ads" object into an insertion-ordered map
                    val cyviZa = JSONObject(jsonString).getJSONObject("consent_ads")
                    val map = LinkedHashMap<String, Any?>()
                    val keys = cyviZa.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        map[key] = cyviZa.get(key)
                    }
                    map
                } catch (ex: Exception) {
                    // Any parse failure, including a missing or non-object "consent_ads" or an
                    // absent body read as an empty string, is rethrown with the body text instead
                    // of the parser's message.
                    throw Exception("Response (Invalid JSON): $jsonString")
                }
            }
        }
    }
}
