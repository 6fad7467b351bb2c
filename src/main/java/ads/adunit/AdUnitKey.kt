/*
 * Makes adunit.AdUnitKey usable as ads.adunit.AdUnitKey; both names mean one type.
 */
package ads.adunit

typealias AdUnitKey = adunit.AdUnitKey
