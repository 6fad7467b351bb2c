package app.rate.log

import logging.Logger2

/**
 * Logger of the rate module.
 */
object RateLogs : Logger2("Rate", "com.lorrafen.rate")
