/*
 * Makes adunit.AdUnitKey available in app.price under the same name.
 */
package app.price

typealias AdUnitKey = adunit.AdUnitKey
