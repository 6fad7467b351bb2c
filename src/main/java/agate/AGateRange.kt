/*
 * Range entries plus a default action; the parser returns EMPTY when input has no tokens.
 */
package agate

internal data class AGateRange(

    val ranges: List<AGateRangeEntry>,

    val defaultAction: AGateAction,

) {

    companion object {
        @JvmField
        val EMPTY: AGateRange = AGateRange(
            ranges = emptyList(),
            defaultAction = AGateAction.BASIC
        )
    }

}
