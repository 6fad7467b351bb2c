package adstate

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * Represents an ad state.
 */
public interface AdStatus {
    public fun events(): Deferred<Unit>

    /**
     * The flow carries only Unit, so collectors learn that the state changed, not what it is.
     */
    public fun state(): Flow<Unit>

    /**
     * Returns true if initialized.
     */
    public fun isInitialized(): Boolean

    /**
     * Returns true if ready.
     */
    public fun isReady(): Boolean

    /** The [events] deferred under the name the mediators' callers await the SDK's initialization by. */
    public fun initialization(): Deferred<Unit> = events()
}
