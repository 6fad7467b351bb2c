/*
 * Marks consent data that carries an integer version.
 */
package consent7

interface VersionedConsent {
    val version: Int
}
