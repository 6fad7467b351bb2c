package constants

object IntConstants {

    /**
     * Shared zero fallback; changing it changes every default that refers to it.
     */
    const val DEFAULT_VALUE = 0

    /** The shared constant, as the Amazon fragment reads it. */
    const val value = DEFAULT_VALUE

}
