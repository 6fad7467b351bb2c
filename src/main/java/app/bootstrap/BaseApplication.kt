/*
 * Runs app start-up only in the main process. onCreate asks the shared MainProcessChecker, and
 * only on a yes runs Modules.initialize and then the subclass's initApp. The checker stores its
 * answer in initState, so later callers such as Modules.initialize reuse it and do not resolve the
 * process name again.
 */
package app.bootstrap

import android.content.Context
import android.os.Build
import com.lorrafen.solitaire.klondike.free.App
import processname.ActivityManagerProcessNameProvider
import processname.ActivityThreadProcessNameProvider
import processname.ApplicationProcessNameProvider
import processname.CmdlineProcessNameProvider
import processname.ProcessNameProvider
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseApplication : App() {

    companion object {
        @JvmField
        val initState = AtomicInteger(0)

        @JvmField
        val processChecker = MainProcessChecker()
    }

    /**
     * The method is final, so subclasses put their start-up in initApp, which runs after the
     * shared modules exist.
     */
    final override fun onCreate() {
        super.onCreate()
        if (processChecker.ensureMainProcess(this)) {
            Modules.initialize(this)
            initApp()
        }
    }

    abstract fun initApp()

    class MainProcessChecker {

        @Synchronized
        fun ensureMainProcess(context: Context): Boolean {
            if (initState.get() == 0) {
                initState.set(if (isMainProcess(context)) 1 else -1)
            }
            return initState.get() == 1
        }

        private fun isMainProcess(context: Context): Boolean {
            val packageName = context.applicationInfo.packageName
            val pid = android.os.Process.myPid()
            val processResolvers = ArrayList<ProcessNameProvider>()
            if (Build.VERSION.SDK_INT >= 28) {
                processResolvers.add(ApplicationProcessNameProvider())
            }
            processResolvers.add(ActivityThreadProcessNameProvider())
            processResolvers.add(CmdlineProcessNameProvider())
            processResolvers.add(ActivityManagerProcessNameProvider())
            // The first provider that returns a name decides
            for (processResolver in processResolvers) {
                try {
                    val processName = processResolver.getProcessName(pid, context)
                    // An empty name or a thrown exception counts as no answer, so the next
                    // provider is tried.
                    if (processName.length > 0) {
                        // For example, package a.b with process a.b:sync gives false, so onCreate
                        // skips all start-up.
                        return processName == packageName
                    }
                } catch (ignored: Exception) {
                }
            }
            // If no provider answers, the process is treated as main and start-up still runs.
            return true
        }
    }
}
