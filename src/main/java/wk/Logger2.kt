/*
 * Lets wk code use logging's Logger2 under its own package.
 */
package wk

typealias Logger2 = logging.Logger2
