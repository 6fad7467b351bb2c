package processname

import android.annotation.SuppressLint
import android.content.Context

/**
 * The hidden ActivityThread.currentProcessName(), read by reflection; it names the current
 * process only.
 */
class ActivityThreadProcessNameProvider : ProcessNameProvider {
    @SuppressLint("PrivateApi")
    override fun getProcessName(pid: Int, context: Context): String {
        val method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName")
        return method.invoke(null) as? String ?: ""
    }
}
