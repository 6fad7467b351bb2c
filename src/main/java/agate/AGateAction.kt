package agate

/**
 * What the age gate lets the app do with the user's data; [value] is the stored and served form.
 */
enum class AGateAction(val value: Int) {
    BLOCKED(0),
    NPA(1),
    BASIC(2);

    companion object {
        /**
         * An unknown value falls back to [BASIC], as an empty range does.
         */
        fun fromValue(value: Int): AGateAction = entries.firstOrNull { it.value == value } ?: BASIC
    }
}
