package com.lorrafen.unity

import org.json.JSONException
import org.json.JSONObject

/**
 * A message to the Unity game: the game's method [name] and a JSON object of named values,
 * delivered through [UnityMessageSender].
 */
open class UnityMessage(val name: String) {

    private val data = JSONObject()

    fun put(key: String, value: Any?): UnityMessage {
        data.put(key, value)
        return this
    }

    fun put(values: Map<String, Any?>): UnityMessage {
        values.forEach { (key, value) -> data.put(key, value) }
        return this
    }

    fun send() {
        UnityMessageSender.sendMessage(name, data.toString())
    }

    /**
     * Parses [json] into an object; a string that is no JSON object gives an empty one.
     */
    protected fun asJsonObject(json: String): JSONObject = try {
        JSONObject(json)
    } catch (e: JSONException) {
        JSONObject()
    }
}
