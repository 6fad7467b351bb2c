package app.network

/**
 * Provides access to additional metrics.
 */
public interface MetricsProvider {
    /**
     * The result is nullable, so callers must handle a missing value.
     */
    fun getMetrics(): com.google.gson.JsonObject?
}
