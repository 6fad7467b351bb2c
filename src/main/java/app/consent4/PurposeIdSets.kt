/*
 * Holds two fixed purpose id sets. The second set is a subset of the first.
 */
package app.consent4

object PurposeIdSets {
    val purposeIds = setOf(1, 2, 7, 8, 9, 10)
    val legIntPurposeIds = setOf(7, 8, 9, 10)
}
