/*
 * Uses a kind code to choose between deleting one event through the DAO delete adapter on the
 * given connection and adding first and second elements to a pair serial descriptor builder.
 */
package app.events2

import androidx.sqlite.SQLiteConnection
import app.events3.EventDbo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// Kind 0 deletes one event; any other kind adds the first/second elements of a pair descriptor.
class PairDescriptorLambda(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) = when (kind) {
        0 -> (first as EventDaoImpl).deleteAdapter.handle(p1 as SQLiteConnection, second as EventDbo)

        else -> p1.let { it as ClassSerialDescriptorBuilder }.run {
            // The order sets the indices: first becomes element 0 and second becomes element 1.
            element("first", (first as KSerializer<Any?>).descriptor)
            element("second", (second as KSerializer<Any?>).descriptor)
        }
    }
}
