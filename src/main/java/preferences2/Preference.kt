package preferences2

import io.reactivex.Observable

/**
 * Shared preferences entry.
 */
interface Preference<T> {

    /**
     * Converts values to and from the string form used for storage.
     */
    interface Converter<T> {

        /**
         * Serialize value to string.
         */
        fun serialize(value: T): String

        /**
         * Deserialize value from string.
         */
        fun deserialize(value: String): T
    }

    /**
     * Current value
     */
    fun get(): T

    /**
     * Stores a new value.
     */
    fun set(value: T)

    /**
     * Observe value changes.
     */
    fun observe(): Observable<T>
}
