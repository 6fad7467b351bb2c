/*
 * Bridges an asynchronous OkHttp call to a waiting coroutine. Set continuation before the call is
 * enqueued, or the lateinit read throws.
 */
package app.ads

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

open class ResumingCallback : Callback {

    lateinit var continuation: CancellableContinuation<Response>

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (continuation.isActive) {
            continuation.resume(response)
        } else {
            // Closes a response nobody will read, which releases its connection.
            response.close()
        }
    }
}
