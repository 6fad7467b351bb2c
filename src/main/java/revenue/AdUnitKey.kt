/*
 * Makes adunit's AdUnitKey usable under the revenue package name too.
 */
package revenue

typealias AdUnitKey = adunit.AdUnitKey
