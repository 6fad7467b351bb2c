/*
 * Makes logging.Logger2 available in app.logging under the same name.
 */
package app.logging

typealias Logger2 = logging.Logger2
