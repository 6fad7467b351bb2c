package abtest.flow

import kotlinx.coroutines.flow.Flow

/**
 * The A/B test groups as other modules read them.
 */
interface AbTestFlow {

    /**
     * Current groups by test name; emits the stored groups first, then each change.
     */
    fun observe(): Flow<Map<String, String>>

    /**
     * The group of the "ab_waterfall" test, whenever it is set and not empty.
     */
    fun groupFlow(): Flow<String>
}
