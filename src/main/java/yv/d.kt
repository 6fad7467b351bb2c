package yv

/**
 * `yv` is a mangled name for Kotlin standard library names (its callers' `yv.Result`, `yv.Unit`).
 * `d` marks a function the game calls: the JVM overloads marker, which leaves a function without
 * default arguments as it is.
 */
typealias d = kotlin.jvm.JvmOverloads
