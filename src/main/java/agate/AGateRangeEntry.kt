/*
 * One parsed rule that pairs an upper bound with its action.
 */
package agate

internal data class AGateRangeEntry(

    val upperBound: Int,

    val action: AGateAction,

)
