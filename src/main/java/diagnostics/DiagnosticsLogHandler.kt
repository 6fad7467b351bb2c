package diagnostics

import java.util.ArrayDeque
import java.util.logging.Handler
import java.util.logging.LogRecord

/**
 * Keeps the last [capacity] log lines in memory, so a crash report can carry what led up to it.
 */
class DiagnosticsLogHandler(private val capacity: Int = 100) : Handler() {

    private val lines = ArrayDeque<String>(capacity)

    init {
        instance = this
    }

    override fun publish(record: LogRecord) {
        if (!isLoggable(record)) {
            return
        }
        val line = buildString {
            append(record.millis).append(' ').append(record.level.name).append(' ')
            append(record.loggerName ?: "").append(": ").append(record.message ?: "")
            record.thrown?.let { append(" | ").append(it) }
        }
        synchronized(lines) {
            if (lines.size == capacity) {
                lines.removeFirst()
            }
            lines.addLast(line)
        }
    }

    /**
     * The kept lines, oldest first.
     */
    fun recentLines(): List<String> = synchronized(lines) { lines.toList() }

    override fun flush() {}

    override fun close() {
        synchronized(lines) { lines.clear() }
    }

    companion object {
        /**
         * The handler made last, which Diagnostics reads when the app crashes.
         */
        @Volatile
        var instance: DiagnosticsLogHandler? = null
            private set
    }
}
