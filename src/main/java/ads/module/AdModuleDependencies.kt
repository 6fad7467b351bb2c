package ads.module

/**
 * The ads module's clock: callers stamp loads, requests and impressions with [now] and measure
 * durations between two readings.
 */
interface AdModuleDependencies {

    /** Current wall-clock time in milliseconds. */
    fun now(): Long

    /** [now], as the loaders that time their requests call it. */
    fun currentTimeMillis(): Long = now()
}
