package processname

import android.content.Context
import java.io.File

/**
 * /proc/<pid>/cmdline: the process name, ended by a NUL byte.
 */
class CmdlineProcessNameProvider : ProcessNameProvider {
    override fun getProcessName(pid: Int, context: Context): String =
        File("/proc/$pid/cmdline").readText().substringBefore('\u0000').trim()
}
