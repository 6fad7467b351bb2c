/*
 * Makes adunit.AdUnitKey usable from the ads.price package under the same name.
 */
package ads.price

typealias AdUnitKey = adunit.AdUnitKey
