package logging

import com.lorrafen.unity.UnityLog
import java.util.logging.Level

/**
 * The level of the plugins' log output, as the game sets it at init.
 */
object LogConfig {
    @JvmStatic
    fun setLevel(level: Level) {
        UnityLog.setLogLevel(level)
    }
}
