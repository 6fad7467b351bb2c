package com.lorrafen.ads

/**
 * Stores the current time as the last timestamp whenever an event arrives.
 */
internal fun AdStatsState.updateLastTimestamp(): suspend (Int) -> Unit = {
    lastTimestamp.set(System.currentTimeMillis())
}
