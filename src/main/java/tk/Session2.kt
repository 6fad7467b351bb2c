/*
 * Read-only view of a session: id, state code and state flow.
 */
package tk

import kotlinx.coroutines.flow.StateFlow

interface Session2 {

    fun asFlow(): StateFlow<Int>

    val id: Int

    val state: Int

    fun isActive(): Boolean
}
