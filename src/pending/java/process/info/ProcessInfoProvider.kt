package process.info

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import wn.f0_2
import wn.t_2

object ProcessInfoProvider {

    /**
     * Get info for current process.
     *
     * @param context application context.
     * @return process details for current process.
     */
    fun getCurrentProcess(context: Context): f0_2.e.d.a_2.c_2 {
        // If the activity manager is unavailable or does not list this pid, the result is built
        // locally. That fallback has importance 0 and is not flagged as the default process.
        val pid = Process.myPid()
        return getRunningProcesses(context).find {
            it.b() == pid
        } ?: buildProcessInfo(
            processName = when {
                // The platform reports the process name only on newer releases. On older ones the
                // name is empty.
                Build.VERSION.SDK_INT > 33 -> {
                    Process.myProcessName()
                }

                Build.VERSION.SDK_INT >= 28 -> {
                    Application.getProcessName() ?: ""
                }

                else -> ""
            },
            pid = pid
        )
    }

    /**
     * Get list of all processes for the current application.
     *
     * @param context application context.
     * @return list with process details for each process of the application.
     */
    fun getRunningProcesses(context: Context): ArrayList<f0_2.e.d.a_2.c_2> {
        val applicationInfo = context.applicationInfo
        val applicationUid = applicationInfo.uid
        val defaultProcessName = applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A null service or a null process list is treated as no running processes.
        val processes = activityManager?.runningAppProcesses ?: emptyList()
        val appProcesses = processes.toList()

        return ArrayList<f0_2.e.d.a_2.c_2>(
            appProcesses.filter { processInfo ->
                processInfo.uid == applicationUid
            }.map { processInfo ->
                val processName = processInfo.processName
                    ?: throw NullPointerException("Null processName")

                // Each bit of the builder's flag byte marks pid, importance and default flag as set.
                val builder = t_2.a_2()
                builder.a = processName
                builder.b = processInfo.pid
                builder.e = (builder.e.toInt() or 1).toByte()
                builder.c = processInfo.importance
                builder.e = (builder.e.toInt() or 2).toByte()
                // Marks the process whose name matches the manifest default process name.
                builder.d_3 = processName == defaultProcessName
                builder.e = (builder.e.toInt() or 4).toByte()
                builder.a()
            }
        )
    }

    /**
     * Set up the given process data.
     *
     * @param processName current process name.
     * @param pid current process identifier.
     * @param importance current process importance.
     * @return process details for the given process data.
     */
    private fun buildProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0
    ): f0_2.e.d.a_2.c_2 {
        val builder = t_2.a_2()
        builder.a = processName
        builder.b = pid
        // All three flag bits are set here as well, so the fallback entry reports every field as
        // set.
        builder.e = (builder.e.toInt() or 1).toByte()
        builder.c = importance
        builder.e = (builder.e.toInt() or 2).toByte()
        builder.d_3 = false
        builder.e = (builder.e.toInt() or 4).toByte()
        return builder.a()
    }
}
