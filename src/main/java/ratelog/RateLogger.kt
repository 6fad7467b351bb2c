package ratelog

import app.rate.log.RateLogs

/**
 * The rate module's logger, under the name the game's rate plugin reads it by.
 */
object RateLogger {
    val log = RateLogs
}
