package parsing

/**
 * Reads the numbers the config carries as strings (placement ids).
 */
object NumberParser {

    /** The whole string as a Long; null when it is not one. */
    fun parseLongOrNull(value: String?): Long? = value?.toLongOrNull()
}
