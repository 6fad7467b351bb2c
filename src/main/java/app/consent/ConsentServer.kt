package app.consent

/**
 * Where the consent module sends its requests (region detection, consent sync, vendor list, user
 * data deletion). Empty by default: no request is sent and the module works from what it has
 * stored.
 */
object ConsentServer {
    @Volatile
    var url: String = ""
}
