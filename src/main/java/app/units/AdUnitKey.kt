/*
 * Lets app.units code refer to adunit.AdUnitKey as AdUnitKey.
 */
package app.units

typealias AdUnitKey = adunit.AdUnitKey
