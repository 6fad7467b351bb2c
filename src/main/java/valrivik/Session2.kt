/*
 * Read-only view of a session: its integer id and lifecycle state.
 */
package valrivik

interface Session2 {

    val id: Int

    val state: SessionState
}
