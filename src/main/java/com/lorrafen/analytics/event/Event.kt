package com.lorrafen.analytics.event

import android.os.Bundle
import analytics2.Analytics
import analytics2.EventTracker
import analytics.event.BundleParamsBuilder

/**
 * Interface that represents an analytics event
 */
interface Event {
    /** Name of the event. */
    val name: String

    /** Additional parameters for the event. */
    val data: Bundle

    /**
     * Approximate UNIX time of event creation.
     *
     * Note: on Android, this is a rough estimate of the real time of occurrence of the event.
     */
    val timestamp: Long

    /** Defines whether default params of Analytics should be skipped for this event*/
    val skipDefaultParams: Boolean

    /** Returns `true` if this event includes data, `false` otherwise. */
    fun hasData(): Boolean = data.size() > 0

    /** Accept event with provided visitor. */
    fun accept(consumer: EventTracker) = consumer.track(this)

    /** [accept] under the name the config request's events use. */
    fun send(tracker: EventTracker) = accept(tracker)

    /** [accept] under the name the cache-size report uses. */
    fun dispatch(tracker: EventTracker) = accept(tracker)

    /** [accept] under the name the banner's ad-unit controller uses. */
    fun sendAsync(tracker: EventTracker) = accept(tracker)

    /** Sends an event to [Analytics] default shared instance.
     * Use to send without filling additional fields.
     * */
    fun sendToDefault() {
        // The sink is resolved through Analytics.FACTORY on every call rather than cached.
        accept(Analytics.FACTORY.getInstance())
    }


    /**
     * The builder used to build the event.
     */
    open class EventBuilder(name: String,
                       skipDefaultParams: Boolean = false) : BundleParamsBuilder<EventBuilder>(Bundle()) {

        private val name: String
        private val skipDefaultParams: Boolean

        /**
         * Constructs a new event builder with the specified event name.
         * @param name Key of the event/name of the event.
         */
        init {
            this.name = name
            this.skipDefaultParams = skipDefaultParams
        }

        /**
         * Creates [Event] from defined parameters.
         */
        fun build(): EventImpl {
            // The event's timestamp is taken here, when build() runs, not when the builder was
            // created.
            return EventImpl(name, data, skipDefaultParams)
        }

        /**
         * Returns this so chained setters inherited from BundleParamsBuilder keep the EventBuilder
         * type.
         */
        override fun builder(): EventBuilder {
            return this
        }
    }

    /**
     * The builder under the name other callers use.
     */
    class Builder(name: String, skipDefaultParams: Boolean = false) : EventBuilder(name, skipDefaultParams) {
        /** The form that also names the expected number of params (a sizing hint only). */
        constructor(name: String, skipDefaultParams: Boolean, @Suppress("UNUSED_PARAMETER") size: Int) :
            this(name, skipDefaultParams)
    }

    companion object {
        /** Sends [event] to the default shared [Analytics] instance. */
        @JvmStatic
        fun post(event: Event) = event.sendToDefault()

        /** Sends [event] to [tracker]. */
        @JvmStatic
        fun send(event: Event, tracker: EventTracker) = event.accept(tracker)
    }
}
