/*
 * Lets code in this module refer to consent3.ConsentModule as ConsentLog.
 */
package consent.log

internal typealias ConsentLog = consent3.ConsentModule
