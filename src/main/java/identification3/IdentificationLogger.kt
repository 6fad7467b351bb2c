package identification3

import logging.Logger2

object IdentificationLogger : Logger2("Identification", "com.lorrafen.identification") {
    /** This logger, as callers that reach it through a holder name it. */
    val log: IdentificationLogger
        get() = this
}
