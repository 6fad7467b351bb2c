package app.ads.log

import logging.Logger2

/**
 * Logger for ad availability checks (can an ad show now), kept apart from the show attempts' log.
 */
object AvailabilityLog : Logger2("Availability", "com.lorrafen.ads")
