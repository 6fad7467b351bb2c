package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import org.json.JSONObject

/**
 * Maps a key of [json] to a pair of the key and its value.
 */
class JsonEntryPair(
    private val json: JSONObject,
) : (String) -> Pair<String, Any> {
    override fun invoke(key: String): Pair<String, Any> {
        // Throws JSONException for an absent key. A JSON null comes back as JSONObject.NULL, never
        // Kotlin null.
        val value = json.get(key)
        return key to value
    }
}
