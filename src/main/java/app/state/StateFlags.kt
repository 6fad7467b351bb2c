/*
 * Mutable holder of two flags and a timestamp, starting as false, false and 0.
 */
package app.state

class StateFlags {
    var enabled = false
    var ready = false
    var timestamp = 0L
}
