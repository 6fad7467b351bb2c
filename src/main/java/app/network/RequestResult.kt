/*
 * Models a download's outcome: success, a coded error, or a thrown exception.
 */
package app.network

/** How one download request ended. */
internal sealed class RequestResult {
    object Success : RequestResult()
    data class Error(val code: Int, val message: String) : RequestResult()
    data class Exception(val exception: Throwable) : RequestResult()
}
