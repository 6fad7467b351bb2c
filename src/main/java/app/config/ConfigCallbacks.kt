/*
 * Overloaded invoke functions, picked by argument type: a Throwable or Unit argument logs a fixed
 * message when its logger is enabled, a String is parsed, and a pair is ignored.
 */
package app.config

import config2.ConfigLogger
import consent3.ConsentModule
import java.util.logging.Level

fun invoke(error: Throwable) {
    ConfigLogger.CONFIG.run {
        if (isEnabled) {
            logger.log(Level.SEVERE, "Default config is invalid")
        }
    }
}

// Parses a "name,number" line; anything else yields null.
fun invoke(line: String): Pair<String, Double>? =
    line
        .split(",")
        .takeIf { it.size == 2 }
        ?.let { parts ->
            val price = parts[0].trim().toDoubleOrNull()
            val adm = parts[1].trim()
            // The first field must be numeric and becomes the pair's second element, so " 2.5 ,
            // tea" gives ("tea", 2.5) while "tea,2.5" gives null.
            when (price) {
                null -> null
                else -> Pair(adm, price)
            }
        }

fun invoke(pair: Pair<String, Double>): Unit = Unit

fun invoke(unit: Unit) {
    ConsentModule.instance.run {
        if (isEnabled) {
            logger.log(Level.FINE, "[VendorList] locale changed")
        }
    }
}
