/*
 * An internal alias for ConsentModule, visible only inside this module.
 */
package consent3

internal typealias ConsentLog = ConsentModule
