package app.update.data

/**
 * The kind of update the remote config asks for.
 */
enum class UpdateStatus {
    FLEXIBLE,
    IMMEDIATE,
    NO_UPDATE
}
