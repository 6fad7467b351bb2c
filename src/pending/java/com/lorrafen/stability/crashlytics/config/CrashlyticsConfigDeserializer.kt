/*
 * Builds a CrashlyticsConfig from the "crashlytics" object, and reads only the
 * analytics_logs_enabled flag.
 */
package com.lorrafen.stability.crashlytics.config

import com.sdk.core.json.getLong
import com.sdk.core.json.getObject
import com.sdk.stability.crashlytics.config.CrashlyticsConfig
import com.sdk.stability.crashlytics.config.CrashlyticsConfigImpl
import i.m.e.f_2
import i.m.e.g_2
import i.m.e.h_2
import i.m.e.k_2
import java.lang.reflect.Type

/**
 * Deserializes the [CrashlyticsConfig] config.
 */
internal class CrashlyticsConfigDeserializer : g_2<CrashlyticsConfig> {

    override fun a(json: h_2, typeOfT: Type, context: f_2): CrashlyticsConfig {
        val builder = CrashlyticsConfigImpl.Builder()
        // A non-k_2 input, a missing "crashlytics" object or a missing flag each leave the
        // builder's default in place.
        val jsonObject = json as? k_2 ?: return builder.build()
        jsonObject.getObject("crashlytics")?.let {
            // The flag is read as a number: 1 enables logs, and any other value, for example 0 or
            // 2, disables them. toInt keeps only the low 32 bits of the long.
            it.getLong("analytics_logs_enabled")?.let { value ->
                builder.analyticsLogsEnabled(value.toInt() == 1)
            }
        }
        return builder.build()
    }
}
