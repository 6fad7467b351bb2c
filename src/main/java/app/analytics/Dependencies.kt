/*
 * Makes firstparty.Dependencies available in app.analytics under the same name.
 */
package app.analytics

internal typealias Dependencies = firstparty.Dependencies
