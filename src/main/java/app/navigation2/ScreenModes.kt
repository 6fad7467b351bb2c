package app.navigation2

/** How the privacy settings screen opens; [id] travels in its arguments (KEY_OPEN_MODE). */
enum class PrivacyMode(val id: Int) {
    /** The privacy settings page from its start. */
    DEFAULT(0),

    /** The privacy settings opened by their new link: at the page's preferences. */
    NEW_LINK(1);

    /** The part of the privacy settings page this mode opens. */
    val page: Mode
        get() = if (this == NEW_LINK) Mode.PREFERENCES else Mode.MAIN

    companion object {
        fun of(id: Int): PrivacyMode = entries.firstOrNull { it.id == id } ?: DEFAULT
    }
}

/** How the ad preferences open; [id] travels in their arguments (KEY_OPEN_MODE). */
enum class BrowserMode(val id: Int) {
    DEFAULT(0),
    SHOW_LEGITIMATE_INTEREST(1)
}

/** The part of the company's privacy settings page that is loaded. */
enum class Mode {
    MAIN,
    PREFERENCES
}
