package app.web

import okhttp3.OkHttpClient

/** One request to a server, sent with [exec] on the given client. */
internal interface HttpRequest<T> {
    suspend fun exec(client: OkHttpClient): RequestResult<T>
}

/** How one request ended: an answer with its value, an HTTP error, or an exception. */
internal sealed class RequestResult<out T> {
    data class Success<T>(val code: Int, val value: T) : RequestResult<T>()
    data class Error(val code: Int, val message: String) : RequestResult<Nothing>()
    data class Exception(val throwable: Throwable) : RequestResult<Nothing>()
}
