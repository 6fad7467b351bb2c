/*
 * Defines a named logger with one shared companion instance for attribution code.
 */
package attribution

import logging.Logger2

internal class AttributionModule(
    name: String,
    tag: String,
) : Logger2(name, tag) {

    companion object {
        val instance = AttributionModule("AttributionModule", "com.lorrafen.attribution")
    }
}
