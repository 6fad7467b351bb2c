/*
 * Reports true only when the two given versions are equal.
 */
package consent7

internal final class VersionEqualityChecker : (Int, Int) -> Boolean {
    override fun invoke(vendorListVersion: Int, vendorListStateInfoVersion: Int): Boolean {
        return vendorListVersion == vendorListStateInfoVersion
    }
}
