package abtest.flow

import kotlinx.coroutines.flow.Flow

/**
 * The A/B test groups as the game reads and applies them.
 */
interface AbTestManager {

    /**
     * Current groups by test name; emits the stored groups first, then each change.
     */
    fun updates(): Flow<Map<String, String>>

    /**
     * The current group of [testName], or null when the test has none.
     */
    fun getGroup(testName: String): String?

    /**
     * Puts the user in [groupName] of [testName] and asks for a config update with it.
     */
    fun applyGroup(testName: String, groupName: String)
}
