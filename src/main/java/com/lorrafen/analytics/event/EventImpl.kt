package com.lorrafen.analytics.event

import android.os.Bundle
import analytics2.EventTracker

/**
 * Data structure that represents an analytics
 * event.
 */
data class EventImpl internal constructor(override val name: String,
                                          override val data: Bundle,
                                          override val skipDefaultParams: Boolean) : Event {
    /**
     * Set once at construction. Because it is declared outside the constructor, it is left out of
     * equals, hashCode and toString, and copy() stamps a new time.
     */
    override val timestamp: Long = System.currentTimeMillis()

    override fun accept(consumer: EventTracker) = consumer.track(this)

}
