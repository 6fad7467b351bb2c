/*
 * Logs the wrapped state's string form at CONFIG level through ConsentModule.instance's Java
 * logger. Nothing is logged when that logger is disabled.
 */
package app.stopapp

import agate.AGateState
import consent3.ConsentModule
import java.util.logging.Level

/**
 * Delegate for logging AGate state.
 */
class AgateStateLogger(private val state: AGateState) {

    fun log() {
        val logger = ConsentModule.instance
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.CONFIG, "[Agate] AGate state: $state")
        }
    }
}
