/*
 * Reads the enabled flag from the holder's current state flow value.
 */
package app.stopapp

val AgateStateHolder.isAgateEnabled: Boolean
    get() = getStateFlow().value.enabled
