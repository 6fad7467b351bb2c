/*
 * Makes the price-sorted adunit.AdUnitKey reachable from ads.units under the same name.
 */
package ads.units

typealias AdUnitKey = adunit.AdUnitKey
