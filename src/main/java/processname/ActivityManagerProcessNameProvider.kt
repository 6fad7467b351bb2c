/*
 * Looks up a process name by pid in ActivityManager's running-process list.
 */
package processname

import android.app.ActivityManager
import android.content.Context

/**
 * The running processes that [ActivityManager] lists, matched by pid.
 */
class ActivityManagerProcessNameProvider : ProcessNameProvider {
    override fun getProcessName(pid: Int, context: Context): String {
        // Returns empty when the service is missing, when the list is null, or when no entry has
        // the pid.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return ""
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: ""
    }
}
