package diagnostics

import android.app.ActivityManager
import android.content.Context
import android.os.StatFs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import diagnostics.anr.AnrEvent
import diagnostics.anr.AnrWatchdog
import logging.SafetyLog
import singleton.SingletonHolder
import java.util.logging.Level

/**
 * ANR and crash data of the app: watches the main thread for ANRs, and on an uncaught exception
 * stores what is known about the crash (time, error, memory, disk, last log lines) before the
 * previous handler runs.
 */
class Diagnostics private constructor(context: Context) {

    companion object : SingletonHolder<Diagnostics, Context>({ Diagnostics(it.applicationContext ?: it) })

    private val appContext = context
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val anrWatchdog = AnrWatchdog(::onAnr)

    /** Wall-clock time of the last ANR seen, 0 when none. */
    val lastAnrTime: Long get() = prefs.getLong(KEY_LAST_ANR_TIME, 0L)

    /** Wall-clock time of the last crash, 0 when none. */
    val lastCrashTime: Long get() = prefs.getLong(KEY_LAST_CRASH_TIME, 0L)

    /** The crash data stored at the last crash, or null. */
    val lastCrashReport: String? get() = prefs.getString(KEY_LAST_CRASH_REPORT, null)

    init {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            runCatching { onCrash(thread, error) }
            previous?.uncaughtException(thread, error)
        }
        anrWatchdog.start()
    }

    private fun onAnr(event: AnrEvent) {
        prefs.edit()
            .putLong(KEY_LAST_ANR_TIME, System.currentTimeMillis())
            .putInt(KEY_ANR_COUNT, prefs.getInt(KEY_ANR_COUNT, 0) + 1)
            .apply()
        FirebaseCrashlytics.getInstance().recordException(AnrException(event))
        if (SafetyLog.log.isEnabled) {
            SafetyLog.log.logger.log(Level.WARNING, "[Diagnostics] $event")
        }
    }

    private fun onCrash(thread: Thread, error: Throwable) {
        val report = buildString {
            append("thread=").append(thread.name).append('\n')
            append(error.stackTraceToString()).append('\n')
            append(memoryData()).append('\n')
            DiagnosticsLogHandler.instance?.recentLines()?.forEach { append(it).append('\n') }
        }
        // commit, not apply: the process is about to die.
        prefs.edit()
            .putLong(KEY_LAST_CRASH_TIME, System.currentTimeMillis())
            .putString(KEY_LAST_CRASH_REPORT, report)
            .commit()
    }

    private fun memoryData(): String {
        val ram = ActivityManager.MemoryInfo()
        (appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(ram)
        val disk = runCatching { StatFs(appContext.filesDir.absolutePath) }.getOrNull()
        return "RAM: available=${ram.availMem / 1000000}MB, total=${ram.totalMem / 1000000}MB, " +
                "isLowMemory=${ram.lowMemory}\n" +
                "Disk (/data): available=${(disk?.availableBytes ?: 0L) / 1000000}MB, " +
                "total=${(disk?.totalBytes ?: 0L) / 1000000}MB"
    }

    /**
     * An ANR as a Throwable, carrying the main thread's stack at the time.
     */
    class AnrException(event: AnrEvent) : RuntimeException(
        "Application Not Responding for at least ${event.durationMillis} ms"
    ) {
        init {
            stackTrace = android.os.Looper.getMainLooper().thread.stackTrace
        }
    }
}

private const val PREFS_NAME = "com.lorrafen.diagnostics.DIAGNOSTICS"
private const val KEY_LAST_ANR_TIME = "last_anr_time"
private const val KEY_ANR_COUNT = "anr_count"
private const val KEY_LAST_CRASH_TIME = "last_crash_time"
private const val KEY_LAST_CRASH_REPORT = "last_crash_report"
