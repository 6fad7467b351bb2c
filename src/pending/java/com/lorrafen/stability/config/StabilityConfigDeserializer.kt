/*
 * Turns a config tree into a StabilityConfig by reading its "stability" object and passing that
 * object to the Crashlytics deserializer.
 */
package com.lorrafen.stability.config

import com.lorrafen.stability.crashlytics.config.CrashlyticsConfigDeserializer
import com.sdk.core.json.getObject
import com.sdk.stability.config.StabilityConfig
import com.sdk.stability.config.StabilityConfigImpl
import i.m.e.f_2
import i.m.e.g_2
import i.m.e.h_2
import i.m.e.k_2
import java.lang.reflect.Type

/**
 * Deserializes the [StabilityConfig] config.
 */
internal class StabilityConfigDeserializer constructor(
    private val crashlyticsConfigDeserializer: CrashlyticsConfigDeserializer = CrashlyticsConfigDeserializer()
) : g_2<StabilityConfig> {

    override fun a(json: h_2, typeOfT: Type, context: f_2): StabilityConfig {
        val builder = StabilityConfigImpl.Builder()
        // If the input is not a k_2, or has no "stability" entry, the builder's defaults are
        // returned unchanged.
        val jsonObject = json as? k_2 ?: return builder.build()
        jsonObject.getObject("stability")?.let {
            // The nested object goes to the Crashlytics deserializer, which in turn looks for a
            // "crashlytics" key inside it.
            builder.crashlytics(
                crashlyticsConfigDeserializer.a(it, typeOfT, context)
            )
        }
        return builder.build()
    }
}
