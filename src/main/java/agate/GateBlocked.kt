package agate

/**
 * [isBlocked] of [status], in the form the block screen's view model calls it.
 */
internal fun isBlocked(status: AGateConfig.AGateRuleBehavior): Boolean = status.isBlocked()
