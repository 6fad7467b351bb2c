/*
 * Function object with no target whose kind picks a transactor step, rendering a JSON map entry as
 * key:value text, or reading a Boolean from a pair.
 */
package androidx.room

import androidx.sqlite.SQLiteStatement
import kotlinx.serialization.json.JsonElement
import qx.p0_2

// Merged lambda bodies; [kind] selects which one runs.
class u_2(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> TransactorKt.a(p1 as SQLiteStatement)
            1 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                p0_2.a(key, builder)
                // The key text is written by p0_2.a and the value is appended through
                // JsonElement's toString, which gives its JSON form.
                builder.append(':').append(value).toString()
            }
            else -> (p1 as Pair<*, *>).first as Boolean
        }
    }
}
