package analytics.csv

/**
 * Where the analytics module asks for its events config (CSV). Empty by default: no request is
 * sent and the module works from its stored or bundled config.
 */
object EventsConfigServer {
    @Volatile
    var url: String = ""
}
