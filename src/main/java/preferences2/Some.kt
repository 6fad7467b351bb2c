package preferences2

/**
 * Represents a present value encapsulated in [Option].
 */
internal data class Some<out T : Any>(val value: T) : Option<T>()
