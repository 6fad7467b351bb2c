package preferences2

/**
 * Similar to Scala Option type, this represents whether a value is present or not.
 */
internal sealed class Option<out T>
