/*
 * Lets app.ads code use the post-bid price bucket key without importing adunit.
 */
package app.ads

/**
 * Both names refer to one type, so values pass between them unchanged.
 */
typealias AdUnitKey = adunit.AdUnitKey
