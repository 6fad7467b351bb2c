package consent.lat

/**
 * LAT (limited ad tracking) state.
 *
 * @property isEnable `true` if LAT is enabled, `false` otherwise.
 */
data class LatState(
    val isEnable: Boolean,
    val isInitialValue: Boolean = false
)
