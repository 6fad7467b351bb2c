package ui.animation

/**
 * One value for several switches: true when all are on, false when all are off (or there are
 * none), null when they differ.
 */
fun Collection<Boolean>.combine(): Boolean? = BooleanCombiner.combine(this)
