/*
 * Receives heartbeat state codes with elapsed time; timeoutMs helps set the heartbeat interval.
 */
package valrivik

interface SessionListener {

    fun onSessionStateChanged(state: Int, time: Long)

    val timeoutMs: Long
}
