package app.consent.block

/**
 * What blocks the app behind the block screen: [AGATE], the age gate (leaving the screen while
 * the gate blocks wipes the app's data).
 */
enum class AGateConfig {
    AGATE,
}
