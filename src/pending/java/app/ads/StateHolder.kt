/*
 * Holds a store source plus listener and callback slots that start null.
 */
package app.ads

import kotlin.jvm.internal.Lambda

class StateHolder(val store: StoreSource) {
    var listener: Listener? = null
    var callback: Lambda<*>? = null
}
