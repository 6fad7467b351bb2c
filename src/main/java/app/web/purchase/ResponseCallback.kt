/*
 * Adapts an OkHttp callback to a suspended coroutine. A successful response resumes it normally,
 * and any failure resumes it with an exception.
 */
package app.web.purchase

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ResponseCallback(
    private val continuation: CancellableContinuation<Unit>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    /**
     * The response is closed on both branches before resuming. A status outside 200–299 becomes a
     * generic exception.
     */
    override fun onResponse(call: Call, response: Response) {
        when {
            response.isSuccessful -> {
                response.close()
                continuation.resume(Unit)
            }
            else -> {
                response.close()
                continuation.resumeWithException(Exception("Unsaved request"))
            }
        }
    }
}
