/*
 * Makes adunit's ad unit key usable here under the same name, AdUnitKey.
 */
package app.adunit

typealias AdUnitKey = adunit.AdUnitKey
