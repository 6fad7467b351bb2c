package identity

import java.io.File

/**
 * Counts the threads of this process, for the interstitial load cycle's thread count limit.
 */
class UserIdentity {

    /** The number of threads in /proc/self/task, or the JVM's own count where that can't be read. */
    fun count(): Int = File("/proc/self/task").list()?.size ?: Thread.activeCount()
}
