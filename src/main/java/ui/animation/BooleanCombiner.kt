package ui.animation

object BooleanCombiner {
    /**
     * Combines the given [categoryAppearances] the following way:
     * - when the collection [categoryAppearances] is empty, returns false;
     * - when all values of the collection is true, returns true;
     * - when the collection contains both true and false values, returns null;
     * - when all values of the collection is false, returns false;
     */
    fun combine(categoryAppearances: Collection<Boolean>): Boolean? {
        // An empty collection gives false, although all() alone would return true for it.
        return if (categoryAppearances.isEmpty()) {
            false
        } else {
            when {
                categoryAppearances.all { it } -> {
                    true
                }
                // all() was checked first, so a true here means the values are mixed.
                categoryAppearances.any { it } -> {
                    null
                }
                else -> {
                    false
                }
            }
        }
    }
}
