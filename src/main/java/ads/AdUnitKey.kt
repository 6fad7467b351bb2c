/*
 * Makes adunit.AdUnitKey usable as ads.AdUnitKey; both names mean one type.
 */
package ads

typealias AdUnitKey = adunit.AdUnitKey
