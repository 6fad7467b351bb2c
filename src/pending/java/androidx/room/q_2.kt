/*
 * Function object with no target whose kind picks a raw query step, a global testing toggle, or a
 * no-op.
 */
package androidx.room

import androidx.sqlite.SQLiteStatement
import com.lorrafen.ads.fragmentation.BidMachineFragment

// Merged lambda bodies; [kind] selects which one runs.
class q_2(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> RoomRawQuery.a(p1 as SQLiteStatement)
            // p1 must be a Boolean; it is passed straight through to the static setter.
            1 -> BidMachineFragment.setTestingEnabled(p1 as Boolean)
            else -> {}
        }
    }
}
