package ui.animation

/**
 * List of standard regular expressions that corresponds to bullet markers.
 */
object BulletMarkers {
    /**
     * The asterisk is escaped because a bare * is a regex quantifier.
     */
    val bulletPatterns: List<Regex> = listOf(
        "\\*".toRegex(),
        "\u25CF".toRegex()
    )
}
