/*
 * The failures the browser reports, each mapped to a message.
 */
package app.browser

internal enum class ErrorType {
    CONNECTION_ERROR,
    HTTP_ERROR,
    NO_EXTERNAL_APP_FOUND,
}
