/*
 * Makes adunit.AdUnitKey available in app.key under the same name.
 */
package app.key

typealias AdUnitKey = adunit.AdUnitKey
