/*
 * A call runs on the IO dispatcher, and everything inside it is wrapped in runCatching. A missing
 * host, no network, a malformed URL, an I/O error, a non-2xx status or bad JSON therefore all come
 * back as Result.failure rather than a throw. parseResponse turns the JSON body into an
 * AppliesResponse, filling every absent field with a default.
 */
package consent2

import agate.AGateAction
import agate.AGateConfig
import android.content.Context
import app.consent.ConsentServer
import app.coroutines.CoroutineConfig
import app.network.ConnectionManager
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import region.AppliesResponse

/**
 * The region detection ("applies") request to [ConsentServer]. With no server set, or offline,
 * it fails without a request.
 */
internal class AppliesApi(
    private val context: Context,
    private val connectionManager: ConnectionManager,
) {

    /**
     * The caller supplies the headers, and each one is added with header(), which replaces any
     * earlier value of the same name.
     */
    suspend fun request(headers: Map<String, String>): Result<AppliesResponse> =
        withContext(CoroutineConfig.ioDispatcher) {
            // check throws IllegalStateException, which runCatching turns into the failure result
            // with the given message.
            runCatching {
                val host = ConsentServer.url
                check(host.isNotEmpty()) { "No consent server set" }
                check(connectionManager.isNetworkAvailable) { "Network not available" }
                // trimEnd keeps a host that ends in a slash from producing a double slash before
                // PATH. toHttpUrl throws on a malformed result, and that is caught too.
                val request = Request.Builder()
                    .url(host.trimEnd('/').plus(PATH).toHttpUrl().newBuilder()
                        .addQueryParameter("package", context.packageName).build())
                    .apply { headers.forEach { (name, value) -> header(name, value) } }
                    .get()
                    .build()
                // execute blocks until the response arrives, which is why this runs on the IO
                // dispatcher. `use` closes the response once parsing is done.
                connectionManager.httpClient.newCall(request).execute().use { parseResponse(it) }
            }
        }

    fun parseResponse(response: Response): AppliesResponse {
        // Any non-2xx code ends here. The code goes into the message, for example "HTTP 503".
        check(response.isSuccessful) { "Applies request failed: HTTP ${response.code}" }
        // A null body becomes "", and JSONObject("") throws, which makes the call fail.
        val json = JSONObject(response.body?.string().orEmpty())
        // optString gives "" for a missing key, which lands on UNKNOWN. Lowercasing makes "GDPR"
        // and "gdpr" both map to EU.
        val region = when (json.optString("region").lowercase()) {
            "eu", "gdpr" -> ApplicabilityState.EU
            "us_ca", "ccpa" -> ApplicabilityState.US_CA
            "other" -> ApplicabilityState.OTHER
            else -> ApplicabilityState.UNKNOWN
        }
        // With no easy_agate object, the default AGateConfig is used. Inside the object, missing
        // keys default to false, the fallback rule and a null range.
        val agate = json.optJSONObject("easy_agate")
        // A missing version reads as -1, and missing force flags read as false.
        return AppliesResponse(
            region = region,
            gdprVendorListVersion = json.optInt("gdpr_vendor_list_version", -1),
            easyGdprForce = json.optBoolean("easy_gdpr_force", false),
            easyPostForce = json.optBoolean("easy_post_force", false),
            easyAgate = if (agate == null) AGateConfig() else AGateConfig(
                enabled = agate.optBoolean("enabled", false),
                behavior = if (agate.has("action")) {
                    // getInt throws if "action" is present but not a number, which fails the whole
                    // parse.
                    AGateConfig.AGateRuleBehavior.AGateDefaultRule(AGateAction.fromValue(agate.getInt("action")))
                } else {
                    // An absent "action" key chooses the fallback rule with no action.
                    AGateConfig.AGateRuleBehavior.AGateFallbackRule(null)
                },
                range = agate.optString("range").takeIf { it.isNotEmpty() },
            ),
        )
    }

    private companion object {
        /**
         * Starts with a slash because it is appended to a host with its trailing slashes trimmed.
         */
        const val PATH = "/api/v3/applies"
    }
}
