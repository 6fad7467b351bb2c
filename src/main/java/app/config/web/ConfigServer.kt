package app.config.web

/**
 * Where the config module asks for its config. Empty by default: no request is sent and the
 * module works from its stored or bundled config.
 */
object ConfigServer {
    @Volatile
    var url: String = ""
}
