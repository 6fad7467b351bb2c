/*
 * The euid is read, written and watched as a flow through State.
 */
package storage

import kotlinx.coroutines.flow.Flow

/**
 * Keeps the euid.
 */
interface EuidHolder {
    val state: State

    interface State {
        fun get(): String
        fun set(value: String)
        val flow: Flow<String>
    }
}
