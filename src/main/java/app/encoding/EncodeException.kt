/*
 * Exception type carrying only a message, for failures during encoding.
 */
package app.encoding

class EncodeException(message: String) : Exception(message)
