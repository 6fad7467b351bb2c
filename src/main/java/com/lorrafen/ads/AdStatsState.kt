/*
 * Holds the millisecond time that updateLastTimestamp writes on each event.
 */
package com.lorrafen.ads

import java.util.concurrent.atomic.AtomicLong

class AdStatsState {
    lateinit var lastTimestamp: AtomicLong
}
