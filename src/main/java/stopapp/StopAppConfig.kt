package stopapp

/**
 * What the app is told to do at start: [stopApp] keeps every screen behind the block screen;
 * [clearData] wipes the app's data first (once).
 */
data class StopAppConfig(
    val stopApp: Boolean,
    val clearData: Boolean
)
