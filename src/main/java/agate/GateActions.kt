/*
 * Extension helpers that read an AGateConfig rule's action. actionOf substitutes BASIC when a
 * fallback rule has no action, and isBlocked and isNpa compare the behavior against one fixed
 * action.
 */
package agate

internal fun AGateConfig.actionOf(): AGateAction {
    return when (val rule = behavior) {
        is AGateConfig.AGateRuleBehavior.AGateDefaultRule -> rule.action
        is AGateConfig.AGateRuleBehavior.AGateFallbackRule -> rule.action ?: AGateAction.BASIC
    }
}

/**
 * A fallback rule with a null action matches neither BLOCKED nor NPA.
 */
private fun AGateConfig.AGateRuleBehavior.matches(action: AGateAction): Boolean {
    return when (this) {
        is AGateConfig.AGateRuleBehavior.AGateDefaultRule -> this.action == action
        is AGateConfig.AGateRuleBehavior.AGateFallbackRule -> this.action == action
    }
}

internal fun AGateConfig.AGateRuleBehavior.isBlocked(): Boolean {
    return matches(action = AGateAction.BLOCKED)
}

internal fun AGateConfig.AGateRuleBehavior.isNpa(): Boolean {
    return matches(action = AGateAction.NPA)
}
