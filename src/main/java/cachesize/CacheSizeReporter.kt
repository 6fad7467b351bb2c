/*
 * Runs one cache size report: it sums the bytes in every listed directory, stops when the whole
 * megabyte count is below the configured threshold, and otherwise also measures the UnityCache
 * folders that exist. When the configured max depth is positive, it scans each directory into
 * name-sorted entries and serializes them with Gson into a JSON array. The totals and the optional
 * snapshot go into one analytics event, dispatched through the tracker's holder.
 */
package cachesize

import analyticslog.AnalyticsLog
import cacheconfig.CacheSizeConfig
import com.lorrafen.analytics.event.Event
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import java.io.File
import java.util.logging.Level

/**
 * Size report job:
 * - calculates cache size.
 * - checks if calculated size in megabytes reaches threshold.
 * - if so, creates snapshot of files/folders from cache directories (when max depth is positive).
 * - if not, finishes execution.
 * - collects Unity cache files/directories.
 * - sends cache size, Unity cache size and snapshot to analytics.
 */
internal class CacheSizeReporter(
    private val config: CacheSizeConfig,
    private val tracker: CacheSizeTracker,
) {
    fun report() {
        val directories = tracker.cacheDirectories.listDirectories()
        val calculatedCacheSize = directories.values.sumOf { it.fileSize() }
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[CacheSizeTracker] cache size calculated: $calculatedCacheSize bytes")
        }
        // Integer division truncates: 5,767,168 bytes gives 5 MB, so with a threshold of 6 the
        // report is skipped.
        if (calculatedCacheSize / (1024 * 1024) < config.sizeThresholdMb) {
            // Skipping report
            return
        }
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[CacheSizeTracker] cache size exceeds threshold: creating snapshot")
        }
        val context = tracker.cacheDirectories.context
        val unityCacheDirectories = linkedMapOf("unityCacheDir" to File(context.cacheDir, "UnityCache"))
            .apply {
                putAll(
                    context.getExternalFilesDirs(null).mapIndexed { index, file ->
                        "externalUnityCacheDir_$index" to File(file, "UnityCache")
                    },
                )
            }
            .filter { it.value.exists() }
        val unityCacheSize = unityCacheDirectories.values.sumOf { it.fileSize() }
        // With max depth zero or below, the event carries no snapshot string.
        val systemCacheSnapshot = if (config.maxDepth > 0) {
            val gson = GsonBuilder().create()
            val jsonArray = JsonArray()
            // Each root is scanned from depth 0 and its entries are sorted by name on their own,
            // so the array keeps the root order from listDirectories.
            tracker.cacheDirectories.listDirectories().forEach {
                DirectorySnapshot.Scanner.scan(
                    file = it.value,
                    fileName = it.key,
                    depth = 0,
                    maxDepth = config.maxDepth,
                    minFileSize = config.minFileSize,
                ).let { snapshot ->
                    if (snapshot.size > 0 && snapshot.entries != null) {
                        snapshot.entries
                            .sortedWith(EntryComparator())
                            .forEach { jsonArray.add(gson.toJsonTree(it)) }
                    }
                }
            }
            jsonArray.toString()
        } else {
            null
        }

        val eventBuilder = Event.Builder("ad_cache_size", false)
            .putLong("cache_size", calculatedCacheSize)
            .putLong("unity_size", unityCacheSize)
        if (systemCacheSnapshot != null) {
            eventBuilder.putString(systemCacheSnapshot, "file_system_state")
        }
        val event = eventBuilder.build()
        event.dispatch(tracker.analyticsHolder.analytics)
    }
}
