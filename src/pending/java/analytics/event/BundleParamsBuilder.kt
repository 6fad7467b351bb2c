package analytics.event

import android.os.Bundle

internal abstract class BundleParamsBuilder<out T>(
    val bundle: Bundle
) : ParamsBuilder<T> {

    fun putInt(value: Int, key: String): T {
        bundle.putInt(key, value)
        return builder()
    }

    /**
     * The value comes before the key. A null value stores a null entry, and any other value is
     * stored via toString().
     */
    fun putString(value: Any?, key: String): T {
        bundle.putString(key, value?.toString())
        return builder()
    }

    fun putAll(source: Map<String, Any>) {
        source.forEach { putString(it.value, it.key) }
    }
}
