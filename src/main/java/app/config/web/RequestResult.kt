package app.config.web

/** How a config request ended, with its issue code for analytics. */
sealed class RequestResult(val code: Int) {
    sealed class Failed(code: Int) : RequestResult(code) {
        object Interrupted : Failed(5)
    }

    sealed class NotSent(code: Int) : RequestResult(code) {
        object Reset : NotSent(9)
    }
}
