package analytics.event

import android.os.Bundle

abstract class BundleParamsBuilder<out T>(
    val data: Bundle
) : ParamsBuilder<T> {

    fun putInt(value: Int, key: String): T {
        data.putInt(key, value)
        return builder()
    }

    /**
     * The value comes before the key. A null value stores a null entry, and any other value is
     * stored via toString().
     */
    /** Stores [value] as a long; this form takes the key first. */
    fun putLong(key: String, value: Long): T {
        data.putLong(key, value)
        return builder()
    }

    fun putString(value: Any?, key: String): T {
        data.putString(key, value?.toString())
        return builder()
    }

    /** The bundle, as callers that fill it directly name it. */
    val bundle: Bundle
        get() = data

    /** [putString] under the names other callers use. */
    fun param(value: Any?, key: String): T = putString(value, key)

    fun addParam(value: Any?, key: String): T = putString(value, key)

    fun putParam(value: Any?, key: String): T = putString(value, key)

    fun put(value: Any?, key: String): T = putString(value, key)

    fun putValue(value: Any?, key: String): T = putString(value, key)

    fun putAll(source: Map<String, Any>) {
        source.forEach { putString(it.value, it.key) }
    }
}
