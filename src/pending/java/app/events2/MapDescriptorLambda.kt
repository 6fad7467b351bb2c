/*
 * Uses a kind code to choose between updating one event through the DAO update adapter on the
 * given connection and adding key and value elements to a map serial descriptor builder.
 */
package app.events2

import androidx.sqlite.SQLiteConnection
import app.events3.EventDbo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// Kind 0 updates one event; any other kind adds the key/value elements of a map descriptor.
class MapDescriptorLambda(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) = when (kind) {
        0 -> (first as EventDaoImpl).updateAdapter.handle(p1 as SQLiteConnection, second as EventDbo)

        else -> p1.let { it as ClassSerialDescriptorBuilder }.run {
            // The order sets the indices: key becomes element 0 and value becomes element 1.
            element("key", (first as KSerializer<Any?>).descriptor)
            element("value", (second as KSerializer<Any?>).descriptor)
        }
    }
}
