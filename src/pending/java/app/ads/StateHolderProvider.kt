package app.ads

/**
 * Reads the state held by [holder].
 *
 * @param holder The timestamp map to read the state from.
 */
internal class StateHolderProvider(
    private val holder: TimestampMap
) : Function0<Any> {
    /**
     * The state is read on each call, so callers see the current value rather than a snapshot.
     */
    override fun invoke(): Any = holder.state.get()
}
