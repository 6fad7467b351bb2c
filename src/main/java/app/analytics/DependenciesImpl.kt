/*
 * Makes firstparty.DependenciesImpl available in app.analytics under the same name.
 */
package app.analytics

internal typealias DependenciesImpl = firstparty.DependenciesImpl
