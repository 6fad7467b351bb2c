package app.stopapp

import consent3.ConsentModule
import java.util.logging.Logger

/** Whether the consent module's logger is on, as the stop-app code asks its logger. */
internal val Logger.isEnabled: Boolean get() = ConsentModule.isEnabled

/** The logger itself, as the stop-app code names it. */
internal val Logger.javaLogger: Logger get() = this
