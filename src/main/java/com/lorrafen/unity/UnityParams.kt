package com.lorrafen.unity

import org.json.JSONException
import org.json.JSONObject

/**
 * The parameters that the Unity game passes to a plugin call as one JSON object string.
 */
class UnityParams private constructor(private val json: JSONObject) {

    /**
     * The group of string values under `stringParams` (`{"stringParams":{"mode":"draw3"}}`);
     * empty where there is none.
     */
    val stringParams: UnityParams
        get() = UnityParams(json.optJSONObject("stringParams") ?: JSONObject())

    fun has(key: String): Boolean = json.has(key)

    fun keySet(): Set<String> = json.keys().asSequence().toSet()

    fun getString(key: String): String = json.getString(key)

    fun getBoolean(key: String): Boolean = json.getBoolean(key)

    fun getInt(key: String): Int = json.getInt(key)

    /**
     * The array under [key] as strings; a missing key gives an empty list.
     */
    fun getStringArray(key: String): List<String> {
        val array = json.optJSONArray(key) ?: return emptyList()
        return List(array.length()) { array.getString(it) }
    }

    companion object {
        /**
         * Parses [params]; a null or malformed string is logged with [errorMessage] and gives
         * empty parameters.
         */
        @JvmStatic
        fun parse(params: String?, errorMessage: String): UnityParams = try {
            UnityParams(JSONObject(params ?: ""))
        } catch (e: JSONException) {
            UnityLog.e(errorMessage, e)
            UnityParams(JSONObject())
        }
    }
}
