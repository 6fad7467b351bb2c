/*
 * Routes one argument to one of two callbacks picked by i: 0 forwards an AdmMediaType to
 * AdController.matchMediaType and returns its result, and any other value logs a detected
 * analytics consent state change at CONFIG level and returns Unit.
 */
package com.renlarix.sdk

import analyticsconsent.AnalyticsConsentState
import com.renlarix.sdk.network.model.AdmMediaType
import consentlog.ConsentLog
import yv.q_2
import java.util.logging.Level

class AnalyticsConsentLogger(
    @JvmField val i: Int
) : Function1<Any?, Any?> {
    override fun invoke(invoke: Any?): Any? {
        return when (i) {
            0 -> {
                AdController.matchMediaType(invoke as AdmMediaType)
            }

            else -> {
                // Both casts throw ClassCastException if the argument or its field a has another
                // type.
                val newState = (invoke as q_2).a as AnalyticsConsentState
                val logger = ConsentLog.logger
                val level = Level.CONFIG
                // The message is only built when logging is enabled
                if (logger.enabled) {
                    val message = "[Sync] analytics consent change detected, state=$newState"
                    logger.delegate.log(level, message)
                }
                Unit
            }
        }
    }
}
