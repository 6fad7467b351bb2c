package constants

object IntConstants {

    /**
     * Shared zero fallback; changing it changes every default that refers to it.
     */
    const val DEFAULT_VALUE = 0

}
