package com.lorrafen.ads

import lifecycle.ActivityTracker

/**
 * The event codes and the mode argument are passed through unchanged. Their meaning is defined by
 * asFlow and ActivityEventsFlow, not here.
 */
fun ActivityTracker.observeActivityEvents(): ActivityEventsFlow = ActivityEventsFlow(asFlow(100, 101, 102), 0)
