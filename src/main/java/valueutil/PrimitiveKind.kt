package valueutil

/**
 * Kind of a JSON primitive as config lists use it.
 */
enum class PrimitiveKind { STRING, INT, DOUBLE }
