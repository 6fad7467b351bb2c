package lifecycle.day

import kotlinx.coroutines.flow.StateFlow

/**
 * Interface to calculate time by days.
 */
interface DayTracker {

    /**
     * Check if this session is first ever for the user.
     */
    val isFirstLaunch: Boolean

    /**
     * Get days value since first app launch.
     */
    val daysSinceFirstOpen: Int

    /**
     * Days change flow.
     */
    val daysFlow: StateFlow<Int>
}
