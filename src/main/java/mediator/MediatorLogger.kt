package mediator

import logging.Logger2

/**
 * Logger of the Mediator ads module; EasyAdsLogger passes its level on to it.
 */
object MediatorLogger : Logger2("Mediator", "com.lorrafen.ads")
