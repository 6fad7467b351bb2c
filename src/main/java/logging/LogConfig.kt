package logging

import com.lorrafen.unity.UnityLog
import java.util.logging.Level
import java.util.logging.LogManager

/**
 * The level of the plugins' log output, as the game sets it at init: the Unity bridge's own output
 * and every module logger (the `com.lorrafen` loggers), those made so far and those made later.
 */
object LogConfig {
    /** The level the game set; null until it sets one. */
    @Volatile
    @JvmStatic
    var level: Level? = null
        private set

    @JvmStatic
    fun setLevel(level: Level) {
        this.level = level
        UnityLog.setLogLevel(level)
        val manager = LogManager.getLogManager()
        manager.loggerNames.toList()
            .filter { it.startsWith("com.lorrafen.") && it != "com.lorrafen.unity" }
            .forEach { manager.getLogger(it)?.level = level }
    }
}
