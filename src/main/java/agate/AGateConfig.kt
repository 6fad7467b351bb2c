package agate

/**
 * The age gate config the applies response serves ("easy_agate"): whether the gate is on, the
 * rule it applies and the age range of the refresh request.
 */
data class AGateConfig(
    val enabled: Boolean = false,
    val behavior: AGateRuleBehavior = AGateRuleBehavior.AGateFallbackRule(null),
    val range: String? = null,
) {

    /**
     * A served rule ([AGateDefaultRule]) or the fallback kept while none is known.
     */
    sealed class AGateRuleBehavior {
        /** The stored form; -100 means no served status. */
        abstract val status: Int

        data class AGateDefaultRule(val action: AGateAction) : AGateRuleBehavior() {
            override val status: Int get() = action.value
        }

        data class AGateFallbackRule(val action: AGateAction?) : AGateRuleBehavior() {
            override val status: Int get() = -100
        }
    }
}
