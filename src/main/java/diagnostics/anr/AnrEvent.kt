package diagnostics.anr

/**
 * Report event for ANR detection
 * @param durationMillis how long the main thread has been blocked, in milliseconds
 * @param stackTrace Stack trace of the main thread
 */
class AnrEvent(
    val durationMillis: Long,
    stackTrace: Array<StackTraceElement>,
) {

    val stackTrace: String

    init {
        // Each frame is written on its own line, with a trailing newline; an empty trace gives an
        // empty string.
        this.stackTrace = stackTrace.fold(StringBuilder()) { acc, next -> acc.append(next.toString()).append("\n") }
            .toString()
    }

    override fun toString(): String = "Application Not Responding for at least $durationMillis ms. \n$stackTrace"
}
