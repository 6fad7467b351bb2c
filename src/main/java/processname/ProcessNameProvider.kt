package processname

import android.content.Context

/**
 * Gives the name of the process with the given pid; an empty name means "don't know".
 */
interface ProcessNameProvider {
    fun getProcessName(pid: Int, context: Context): String
}
