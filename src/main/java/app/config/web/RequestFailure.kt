/*
 * Closed set of request failure kinds grouped as HTTP, network, protocol and parse failures. Each
 * kind is a singleton object that carries a fixed integer code.
 */
package app.config.web

sealed class RequestFailure(val code: Int) {
    sealed class HttpFailure(code: Int) : RequestFailure(code) {
        object ClientFailure : HttpFailure(3)

        object ServerFailure : HttpFailure(13)
    }

    /**
     * Only these three kinds reach the onResult callback of sendRequestWithRetry and
     * describeFailure.
     */
    sealed class NetworkFailure(code: Int) : RequestFailure(code) {
        object TimeoutFailure : NetworkFailure(2)

        object NoInternetFailure : NetworkFailure(7)

        object ConnectionFailure : NetworkFailure(6)
    }

    sealed class ProtocolFailure(code: Int) : RequestFailure(code) {
        object UnknownFailure : ProtocolFailure(1)

        object SslFailure : ProtocolFailure(12)
    }

    sealed class ParseFailure(code: Int) : RequestFailure(code) {
        object InvalidDataFailure : ParseFailure(10)
    }
}
