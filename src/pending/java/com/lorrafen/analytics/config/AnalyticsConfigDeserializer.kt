/*
 * Builds an AnalyticsConfig for Gson from the "analytics" object of a JSON document. Each section
 * has its own extension parser: server-side events, event aggregation and segment. The parsers run
 * on the analytics object, not on the root. A missing section falls back to that type's
 * createDefault, and a document without "analytics" yields AnalyticsConfig.createDefault().
 */
package com.lorrafen.analytics.config

import com.lorrafen.analytics.aggregator.config.AggregatorConfig
import com.lorrafen.analytics.segment.SegmentConfig
import com.lorrafen.analytics.serverside.config.ServerEventsConfig
import com.lorrafen.analytics.settings.AnalyticsConfig
import com.lorrafen.core.json.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class AnalyticsConfigDeserializer : JsonDeserializer<AnalyticsConfig> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AnalyticsConfig {
        // asJsonObject throws IllegalStateException when the element is not a JSON object.
        val obj: JsonObject = json.asJsonObject

        return obj.parseAnalytics()
    }

    private fun JsonObject.parseAnalytics(): AnalyticsConfig {
        return if (has("analytics")) {
            val analytics: JsonObject = getAsJsonObject("analytics")
            val serverSideEvents: ServerEventsConfig = analytics.parseServerSideEvents()
            val aggregation: AggregatorConfig = analytics.parseEventAggregation()
            val segment: SegmentConfig = analytics.parseSegment()
            AnalyticsConfig(serverSideEvents, aggregation, segment)
        } else AnalyticsConfig.createDefault()
    }

    private fun JsonObject.parseServerSideEvents(): ServerEventsConfig {
        return if (has("server_side_events")) {
            val serverSide: JsonObject = getAsJsonObject("server_side_events")
            // Enabled only when the value is exactly 1, with 0 as the fallback; for example, 2
            // gives false.
            val enabled: Boolean = JsonUtils.getInt(serverSide, "enabled", 0) == 1
            ServerEventsConfig(enabled)
        } else ServerEventsConfig.createDefault()
    }

    private fun JsonObject.parseEventAggregation(): AggregatorConfig {
        return if (has("event_aggregation")) {
            val aggregation: JsonObject = getAsJsonObject("event_aggregation")
            if (aggregation.has("flush_interval")) {
                // Gson's asInt throws when the value cannot be read as a number.
                val timeSec: Int = aggregation.get("flush_interval").asInt
                // Clamped to at least 10: 3 becomes 10, and 60 stays 60.
                AggregatorConfig(kotlin.math.max(timeSec, 10))
            } else AggregatorConfig.createDefault()
        } else AggregatorConfig.createDefault()
    }

    private fun JsonObject.parseSegment(): SegmentConfig {
        // "segment" is read directly from the analytics object, not from a nested object.
        return SegmentConfig(JsonUtils.getStringOrNull(this, "segment"))
    }
}
