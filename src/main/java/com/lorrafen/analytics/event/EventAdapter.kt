/*
 * Converts an Event to and from JSON of the form name plus a params object of string values.
 * Deserializing rebuilds the event through EventBuilder, so the result is an EventImpl that keeps
 * default params and carries a fresh timestamp.
 */
package com.lorrafen.analytics.event

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class EventAdapter : JsonSerializer<Event>, JsonDeserializer<Event> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Event {
        val jsonObject = json.asJsonObject
        val name = jsonObject["name"].asString
        val builder = Event.EventBuilder(name, false)
        if (jsonObject.has("params")) {
            val params = jsonObject.getAsJsonObject("params")
            for ((key, value) in params.entrySet()) {
                // Each value is read as a string and passed value first, key second, the same
                // order the Unity plugin uses.
                builder.putString(value.asString, key)
            }
        }
        return builder.build()
    }

    override fun serialize(
        src: Event,
        typeOfSrc: Type,
        context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            addProperty("name", src.name)
            // An event with an empty bundle gets no params field, and it reads back as an event
            // with an empty bundle.
            if (src.hasData()) {
                val params = JsonObject()
                src.data.keySet().forEach { name ->
                    params.addProperty(name, src.data.getString(name))
                }
                add("params", params)
            }
        }
    }

}
