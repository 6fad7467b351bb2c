/*
 * Builds the config POST request and turns the HTTP reply into a ConfigResponse. exec is the entry
 * point: on the IO dispatcher it calls createRequest, which serializes the DeviceParams with
 * createJson and adds the app id header plus the optional ETag and sandbox headers. It then
 * enqueues the OkHttp call and suspends until the callback fires. The response is closed after it
 * is mapped to Success, NotModified or Error, and a network IOException propagates to the caller.
 */
package app.config.web

import app.coroutines.CoroutineConfig
import app.device.*
import app.memory.getMemoryInfo2
import app.util.getLocaleTags
import app.util.isNotNullOrEmpty
import app.web.HttpRequest
import app.web.RequestResult
import valrivik.session
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Request that loads the config.
 */
internal class ConfigRequest(
    private val url: String,
    private val easyAppId: String,
    private val eTag: String,
    private val sandboxId: String?,
    private val requestData: DeviceParams
) : HttpRequest<ConfigResponse> {

    private val ioDispatcher: CoroutineDispatcher = CoroutineConfig.ioDispatcher

    private suspend fun createRequest(): Request {
        // FORCE_NETWORK skips OkHttp's local cache, so freshness is decided by the server through
        // the ETag header.
        val builder = Request.Builder()
            .url(url)
            .header("x-easy-eaid", easyAppId)
            .cacheControl(CacheControl.FORCE_NETWORK)

        val requestJson = createJson(requestData)
        val requestBody =
            requestJson.toString().toRequestBody("application/json".toMediaType())
        builder.post(requestBody)

        // An empty stored ETag adds no header, so the request carries no previous version to
        // compare against.
        if (eTag.isNotNullOrEmpty()) {
            builder.header("x-easy-etag", eTag)
        }

        // The null check smart-casts sandboxId for header(); empty ids are skipped just like the
        // ETag.
        if (sandboxId != null && sandboxId.isNotNullOrEmpty()) {
            builder.header("x-easy-sandbox-id", sandboxId)
        }

        return builder.build()
    }

    override suspend fun exec(client: OkHttpClient): RequestResult<ConfigResponse> {
        return withContext(ioDispatcher) {
            val call = client.newCall(createRequest())
            // Bridges OkHttp's async callback to a suspend call; cancelling the coroutine also
            // cancels the HTTP call through invokeOnCancellation.
            val response = suspendCancellableCoroutine<Response> { continuation ->
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // If the coroutine is already cancelled when the reply arrives, the resume
                        // is dropped and the lambda closes the response, so its connection is not
                        // leaked.
                        continuation.resume(response) { response.close() }
                    }
                })
            }
            response.use {
                when {
                    // isSuccessful covers only 2xx codes, so a 304 falls through to the next
                    // branch. A missing x-easy-etag header becomes an empty string: a 200 without
                    // an ETag gives Success(200, ConfigResponse.Success(body, "")).
                    it.isSuccessful && it.body != null -> RequestResult.Success(
                        it.code,
                        ConfigResponse.Success(it.body!!.string(), it.header("x-easy-etag").orEmpty())
                    )

                    // Any other code, including a 2xx without a body, becomes Error with the
                    // status message.
                    it.code == 304 -> RequestResult.Success(it.code, ConfigResponse.NotModified)
                    else -> RequestResult.Error(it.code, it.message)
                }
            }
        }
    }

    /**
     * Builds the body with the top-level keys ab, app, device, external_ids and sys; memory is
     * read at call time.
     */
    private fun createJson(requestData: DeviceParams): JsonObject {
        val jsonObject = JsonObject()

        val abTestJsonArray = JsonArray()
        requestData.abTestParams?.params?.onEach { (name, group) ->
            val testJson = JsonObject()
            testJson.addProperty("name", name)
            testJson.addProperty("group", group)
            abTestJsonArray.add(testJson)
        }
        // The ab array is always present and stays empty when abTestParams or its params are null.
        jsonObject.add("ab", abTestJsonArray)

        jsonObject.add("app", JsonObject().apply {
            with(requestData.deviceInfo) {
                addProperty("app_version", appVersion)
                addProperty("app_version_code", appVersionCode)
                addProperty("module_version", moduleVersion)
                addProperty("module_type", moduleType)
                addProperty("bundle_id", bundleId)
                addProperty("installer", installer)
                addProperty("s_cnt", sessionTracker.session.sessionCount)
                addProperty("s_ver_cnt", sessionTracker.session.sessionVersionCount)
                addProperty("session_ns", newSessionTracker.session.id)
            }

            // Attribution values are added only when non-null, so unset values are omitted rather
            // than sent as null; cost amounts are also dropped when NaN or infinite.
            with(requestData.attributionProvider.repository) {
                network.get()?.let { addProperty("by", it) }
                firstAdjustInitSession.get()?.let { addProperty("by_ca", it) }
                (costAmount.get() as Double?)?.takeIf { it.isFinite() }?.let { addProperty("by_c", it) }
                newNetwork.get()?.let { addProperty("by_n", it) }
                campaign.get()?.let { addProperty("by_ca_n", it) }
                (newCostAmount.get() as Double?)?.takeIf { it.isFinite() }?.let { addProperty("by_c_n", it) }
            }

            // Extras are added after the fixed keys, and JsonObject.add replaces an existing
            // member, so an extra named app_version would override it.
            requestData.extras?.forEach { (name, value) ->
                add(name, value)
            }
            requestData.trackingConfig?.metrics?.let { add("metrics", it) }
        })
        jsonObject.add("device", JsonObject().apply {
            with(requestData.deviceInfo) {
                addProperty("brand", brand)
                addProperty("codename", codename)
                addProperty("manufacturer", manufacturer)
                addProperty("model", model)
                addProperty("density", density)
                addProperty("platform", platform)
                addProperty("type", type)
                addProperty("screen_resolution", screenResolution)
                val memoryInfo = context.getMemoryInfo2()
                // RAM is sent in decimal megabytes: 3,500,000,000 available bytes gives 3500.
                addProperty("ram_available", memoryInfo.availableBytes / (1000 * 1000))
                addProperty("ram_total", memoryInfo.totalBytes / (1000 * 1000))
                addProperty("ram_is_low", if (memoryInfo.isLowMemory) 1 else 0)
            }
        })
        jsonObject.add("external_ids", JsonObject().apply {
            with(requestData.deviceInfo) {
                addProperty("adid", adId)
                addProperty("advertising_id", advertisingId)
                addProperty("installation_id", installationId)
            }
        })
        jsonObject.add("sys", JsonObject().apply {
            with(requestData.deviceInfo) {
                addProperty("limited_ad_tracking", if (limitedAdTracking) 1 else 0)
                addProperty("locales", context.getLocaleTags())
                addProperty("os_version", osVersion)
                // utc_offset is sent as a string, not a number.
                addProperty("utc_offset", utcOffset.toString())
            }
        })

        return jsonObject
    }
}
