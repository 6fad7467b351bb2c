/*
 * Lets the price package refer to adunit.AdUnitKey by its short name.
 */
package price

typealias AdUnitKey = adunit.AdUnitKey
