/*
 * Names consent3.ConsentModule ConsentLog inside this module; both mean one type.
 */
package logging

internal typealias ConsentLog = consent3.ConsentModule
