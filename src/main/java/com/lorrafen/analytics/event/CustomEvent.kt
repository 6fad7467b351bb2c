/*
 * Wraps an Event together with EventInfo delivery settings so that one object answers both
 * interfaces by delegation. CustomEventBuilder collects params into its bundle, and build() pairs
 * an EventImpl with an EventInfoImpl.
 */
package com.lorrafen.analytics.event

import android.os.Bundle
import analytics2.EventTracker
import analytics.event.BundleParamsBuilder
import analytics.event.EventInfo
import analytics.event.EventInfoImpl
import analytics.event.EventPriority

/**
 * [Event] with additional EventInfo
 */
data class CustomEvent internal constructor(internal val event: Event,
                                            internal val eventInfo: EventInfo) :
    Event by event,
    EventInfo by eventInfo {

    override val skipDefaultParams: Boolean = false

    /**
     * Passes this wrapper rather than the inner event, so the tracker also sees the EventInfo
     * values.
     */
    override fun accept(consumer: EventTracker) = consumer.track(this)

    internal class CustomEventBuilder internal constructor(val name: String) : BundleParamsBuilder<CustomEventBuilder>(Bundle()) {

        private var tag: String? = null
        private val params: MutableSet<String> = mutableSetOf()
        private val extension: EventPriority = EventPriority.DEFAULT

        override fun builder(): CustomEventBuilder {
            return this
        }

        /**
         * Creates [Event] from defined parameters.
         */
        internal fun build(): CustomEvent {
            // Default params are always kept and the gdpr, immediate and ml flags are off; params
            // becomes services and tag becomes the adjust token.
            return CustomEvent(EventImpl(name = this.name, data = this.data, skipDefaultParams = false),
                               EventInfoImpl(services = this.params, adjustToken = this.tag, gdprEvent = false,
                                             immediate = false, ml = false, extension = extension))
        }
    }
}
