/*
 * Turns one JSON object into a Metric. It reads key, ttl, type and value in that order and throws
 * JsonParseException at the first field that is absent or not recognised.
 */
package app.metrics

import app.metrics.ValueSpec.Ttl
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

internal object MetricJsonParser {

    @Throws(JsonParseException::class, NumberFormatException::class)
    fun parse(root: JsonElement?): Metric {
        if (root == null) throw JsonParseException("Expected a JsonObject")

        val json = root.asJsonObject
        val key = json.get("key")?.asString
            ?: throw JsonParseException("Missing 'key' field")

        // A missing ttl, or any string outside the four listed, is rejected with the same message.
        val ttl = when (json.get("ttl")?.asString) {
            "infinite" -> Ttl.Infinite
            "sessionNs" -> Ttl.SessionNs
            "lifetime" -> Ttl.Lifetime
            "session" -> Ttl.Session
            else -> throw JsonParseException("Missing 'ttl' field")
        }

        // The JSON name "Float" selects ValueType.TDouble, so it yields a Double metric.
        val type = json.get("type")?.asString?.let {
            when (it) {
                "String" -> ValueType.TString
                "Int" -> ValueType.TInt
                "Float" -> ValueType.TDouble
                else -> throw JsonParseException("Missing 'type' field")
            }
        } ?: throw JsonParseException("Missing 'type' field")



        // asInt and asDouble on a non-numeric primitive throw NumberFormatException, which is why
        // the method declares that exception.
        val valueElement = json.get("value")?.asJsonPrimitive
            ?: throw JsonParseException("Missing 'value' field")

        return when (type) {
            ValueType.TInt -> Metric.IntProductMetricDto(key, ttl, valueElement.asInt)
            ValueType.TDouble -> Metric.DoubleProductMetricDto(key, ttl, valueElement.asDouble)
            ValueType.TString -> Metric.StringProductMetricDto(key, ttl, valueElement.asString)
        }
    }
}
