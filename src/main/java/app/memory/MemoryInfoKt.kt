/*
 * Reads a system memory snapshot through ActivityManager and copies its available, total,
 * threshold and low-memory values into a RamInfo.
 */
package app.memory

import android.app.ActivityManager
import android.content.Context
import app.util.getActivityManager

fun Context.getMemoryInfo2(): RamInfo {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager: ActivityManager = getActivityManager()
    // getMemoryInfo fills the passed object in place, so it must run before any field is read.
    activityManager.getMemoryInfo(memoryInfo)
    return RamInfo(
        availableBytes = memoryInfo.availMem,
        totalBytes = memoryInfo.totalMem,
        thresholdBytes = memoryInfo.threshold,
        lowMemory = memoryInfo.lowMemory
    )
}
