package com.lorrafen.consent2.ui.consent

import consent3.ConsentModule
import java.util.logging.Level

/**
 * Tells that the easy consent flow's screen has closed.
 */
internal object ConsentResultDispatcher {

    fun easyFlowFinished() {
        val log = ConsentModule.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[ConsentResultDispatcher] easy consent flow finished")
        }
    }
}
