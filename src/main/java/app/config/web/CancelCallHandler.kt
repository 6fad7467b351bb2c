/*
 * Cancels the wrapped OkHttp call when invoked, whatever cause is passed.
 */
package app.config.web

import okhttp3.Call

class CancelCallHandler(call: Call) : (Throwable?) -> Unit {
    private val call: Call = call

    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
