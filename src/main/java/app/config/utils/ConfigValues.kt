package app.config.utils

object ConfigValues {
    /** A config flag: 1 is true, any other number false, a missing one [default]. */
    fun toBoolean(default: Boolean, value: Int?): Boolean = value?.let { it == 1 } ?: default
}
