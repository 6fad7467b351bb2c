package app.display

/** The screen orientation a playable is cached and shown for. */
enum class PlayableOrientation { PORTRAIT, LANDSCAPE }
