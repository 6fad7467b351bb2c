/*
 * Contract for reading the current euid and replacing it with a new value.
 */
package identity

interface EuidStorage {
    fun setEuid(euid: String)
    val euid: String
}
