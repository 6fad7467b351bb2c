/*
 * Wraps a Gson type adapter so that a value that fails to parse is reported, logged and skipped
 * instead of aborting the surrounding parse. read delegates first. On any Throwable it sends an
 * ad_config_failed event through the factory's reporter, logs a warning, skips what remains of the
 * value and returns null. Writing goes straight to the delegate.
 */
package com.lorrafen.config.utils

import com.lorrafen.analytics.event.Event
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import config2.ConfigLogger
import java.util.logging.Level

internal class ErrorConsumingAdapter<T>(
    private val delegate: TypeAdapter<T>,
    private val factory: InvalidTypeParserFactory
) : TypeAdapter<T>() {

    override fun read(input: JsonReader): T? = try {
        delegate.read(input)
    } catch (t: Throwable) {
        val reporter = factory.reporter
        val message = t.message
        val event = Event.Builder("ad_config_failed", false, 4)
        event.param(message ?: "unknown", "issue")
        Event.send(event.build(), reporter.tracker)
        if (ConfigLogger.isEnabled) {
            ConfigLogger.logger.log(Level.WARNING, "Consuming error on config parsing: ${t.message}")
        }
        // Advances the reader past whatever is left at the point of failure, so the enclosing
        // adapter can carry on with the next token.
        skipValue(input)
        null
    }

    /**
     * Recursively consumes one JSON value from the current token. It returns without reading
     * anything when the current container has no more elements.
     */
    private fun skipValue(input: JsonReader) {
        if (!input.hasNext()) {
            return
        }
        val token = input.peek()
        if (token == JsonToken.STRING) {
            input.nextString()
        } else if (token == JsonToken.BEGIN_ARRAY) {
            input.beginArray()
            while (input.hasNext()) skipValue(input)
            input.endArray()
        } else if (token == JsonToken.BEGIN_OBJECT) {
            input.beginObject()
            while (input.hasNext()) skipValue(input)
            input.endObject()
        } else if (token == JsonToken.END_ARRAY) {
            input.endArray()
        } else if (token == JsonToken.END_OBJECT) {
            input.endObject()
        } else if (token == JsonToken.NUMBER) {
            // Numbers are read as strings so that any numeric form is consumed without conversion.
            input.nextString()
        } else if (token == JsonToken.BOOLEAN) {
            input.nextBoolean()
        } else if (token == JsonToken.NAME) {
            // A property name is consumed together with the value that follows it.
            input.nextName()
            skipValue(input)
        } else if (token == JsonToken.NULL) {
            input.nextNull()
        }
    }

    override fun write(out: JsonWriter, value: T?) {
        delegate.write(out, value)
    }
}
