/*
 * Lets the pricing package refer to adunit.AdUnitKey by its short name.
 */
package pricing

typealias AdUnitKey = adunit.AdUnitKey
