package processname

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * [Application.getProcessName], from API 28; it names the current process only.
 */
class ApplicationProcessNameProvider : ProcessNameProvider {
    @RequiresApi(Build.VERSION_CODES.P)
    override fun getProcessName(pid: Int, context: Context): String =
        Application.getProcessName() ?: ""
}
