package app.interstitial2

/**
 * Where an interstitial load cycle stands; [value] is the issue string sent with a failed show.
 */
enum class LoadStatus(val value: String) {
    IDLE("idle"),
    BACKGROUND("background"),
    MEDIATOR_NOT_INITIALIZED("mediator_not_initialized"),
    NO_CONNECTION("no_connection"),
    LOADING_MEDIATOR("loading_mediator"),
    LOADING_DALVAVEL("loading_dalvavel"),
}
