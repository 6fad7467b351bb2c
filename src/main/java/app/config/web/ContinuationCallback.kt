package app.config.web

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ContinuationCallback(private val continuation: CancellableContinuation<Response>) :
    Callback {
    /**
     * The IOException is rethrown at the suspension point.
     */
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // If the continuation is already cancelled, the response is closed and the call is
        // cancelled.
        continuation.resume(response) {
            response.close()
            call.cancel()
        }
    }
}
