package consent.privacy

/**
 * Adapts a Kotlin function to the reactive mapping interface; [mode] selects the wrapped function type.
 */
internal class CallbackAdapter(
    private val target: Any,
    private val mode: Int,
) : ev.f<Any?, Any?> {
    /**
     * Mode 0 needs a FragmentDispatcher target; every other mode needs a LatCallbacks target.
     */
    override fun apply_2(value: Any?): Any? {
        return when (mode) {
            0 -> (target as FragmentDispatcher).invoke(value)
            else -> (target as consent.lat.LatCallbacks).invoke(value)
        }
    }
}
